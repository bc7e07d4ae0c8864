package com.selmeno.base.net.error

import java.io.IOException

/**
 * 本地解析异常
 */
class ApiParseException(var code: String, var msg: String) : IOException(msg)

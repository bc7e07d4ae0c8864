package com.selmeno.base.net.error

import java.io.IOException

/**
 * token过时，需要刷新
 */
class TokenException(code: String) : IOException("刷新Token[$code]")

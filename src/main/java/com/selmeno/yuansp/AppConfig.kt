package com.selmeno.yuansp

/**
 * 应用配置
 */
object AppConfig

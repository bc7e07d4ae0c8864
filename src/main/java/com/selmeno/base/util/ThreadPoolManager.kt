package com.selmeno.base.util

/**
 * Base's name for the shared background pool (local media scans use it too).
 */
typealias ThreadPoolManager = com.selmeno.model.util.ThreadPoolManager

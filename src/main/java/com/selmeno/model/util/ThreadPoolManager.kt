/*
 * Keeps one cached thread pool behind a lazy singleton: the first getInstance call builds it, and
 * execute hands each runnable to an idle worker or starts a new one.
 */
package com.selmeno.model.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 模块脚本与本地媒体扫描共用的工作线程池
 */
class ThreadPoolManager private constructor() {

    // Daemon threads, so an idle pool never keeps the process alive.
    private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "app-worker").apply { isDaemon = true }
    }

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    companion object {
        private val manager by lazy { ThreadPoolManager() }

        @JvmStatic
        fun getInstance(): ThreadPoolManager = manager
    }
}

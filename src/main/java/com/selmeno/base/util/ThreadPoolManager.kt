package com.selmeno.base.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One shared pool for background work such as the local media scans.
 */
class ThreadPoolManager private constructor() {

    companion object {
        private val manager: ThreadPoolManager by lazy { ThreadPoolManager() }

        @JvmStatic
        fun getInstance(): ThreadPoolManager = manager
    }

    // Daemon threads, so an idle pool never keeps the process alive.
    private val executor: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2)) { runnable ->
            Thread(runnable, "base-pool").apply { isDaemon = true }
        }

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}

package com.selmeno.base.net

import android.app.Application
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the app's requests. The backend's address is the system property backend.url.
 */
object RxHttpManager {

    lateinit var client: OkHttpClient
        private set

    val baseUrl: String
        get() = System.getProperty("backend.url", "http://localhost:8790/")

    //回调所在的主线程
    val mainThread: Scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

    fun init(app: Application) {
        client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}

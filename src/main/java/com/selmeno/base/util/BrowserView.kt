package com.selmeno.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The app's WebView: it follows its owner's lifecycle and takes the page callbacks through
 * BrowserViewClient and BrowserChromeClient.
 */
@SuppressLint("SetJavaScriptEnabled")
class BrowserView : WebView, LifecycleEventObserver {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Pages shown here (help pages, the code highlight template) run scripts.
        settings.javaScriptEnabled = true
    }

    /**
     * Resumes and pauses with the owner and is destroyed with it.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
                destroy()
            }
            else -> {}
        }
    }

    fun setBrowserViewClient(client: BrowserViewClient) {
        webViewClient = client
    }

    fun setBrowserChromeClient(client: BrowserChromeClient) {
        webChromeClient = client
    }

    /**
     * Page callbacks; callers override the WebViewClient methods they need.
     */
    open class BrowserViewClient : WebViewClient()

    /**
     * Chrome callbacks (title, progress, icon) of the given view; callers override the
     * WebChromeClient methods they need.
     */
    open class BrowserChromeClient(view: BrowserView) : WebChromeClient()
}

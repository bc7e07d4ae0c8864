/*
 * Implements ExoPlayer's HttpDataSource.Factory by building a fresh DefaultHttpDataSource.Factory
 * for every data source, filled from the five constructor values and the request properties map as
 * it stands at that moment.
 */
package com.selmeno.player

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Makes http data sources with the user agent, transfer listener, timeouts (ms) and cross-protocol
 * redirect rule given here, sending the headers last set by setDefaultRequestProperties.
 */
class GSYExoHttpDataSourceFactory(
    private val userAgent: String,
    private val listener: TransferListener?,
    private val connectTimeoutMillis: Int,
    private val readTimeoutMillis: Int,
    private val allowCrossProtocolRedirects: Boolean,
) : HttpDataSource.Factory {
    /**
     * The map is replaced as a whole, not merged: a header absent from the latest map passed in is
     * dropped.
     */
    private val requestProperties = HashMap<String, String>()

    override fun setDefaultRequestProperties(
        defaultRequestProperties: Map<String, String>,
    ): HttpDataSource.Factory {
        requestProperties.clear()
        requestProperties.putAll(defaultRequestProperties)
        return this
    }

    /**
     * listener may be null. Each call reads requestProperties at the time of the call, so a source
     * picks up the headers last set before it was created.
     */
    override fun createDataSource(): HttpDataSource {
        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(listener)
            .setConnectTimeoutMs(connectTimeoutMillis)
            .setReadTimeoutMs(readTimeoutMillis)
            .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
            .setDefaultRequestProperties(requestProperties)
            .createDataSource()
    }
}

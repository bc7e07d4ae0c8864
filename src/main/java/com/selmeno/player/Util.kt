/*
 * Builds the ExoPlayer cache key factory on first use, keying each request by its DataSpec key or
 * else its URI.
 */
package com.selmeno.player

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

/** Default cache key factory.  */
val DEFAULT_CACHE_KEY_FACTORY: CacheKeyFactory by lazy {
    // Requests without a key share a cache entry whenever their URI strings match.
    CacheKeyFactory { dataSpec: DataSpec -> dataSpec.key ?: dataSpec.uri.toString() }
}

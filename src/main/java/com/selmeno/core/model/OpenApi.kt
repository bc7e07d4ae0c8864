/*
 * Declares two ways to request the home recommendation list, with or without a page.
 */
package com.selmeno.core.model

interface OpenApi {
    fun getHomeRecommendList()
    fun getHomeRecommendList(page: Int)
}

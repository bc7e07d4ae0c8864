/*
 * Holds local videos grouped under one date string, plus a mutable title.
 */
package com.selmeno.core.data

import com.selmeno.base.data.LocalVideoData

class HomeLocalVideoData(
    var date: String,
    var videoList: ArrayList<LocalVideoData>,
) {
    var title = ""

}

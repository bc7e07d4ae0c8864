package com.selmeno.base.data

/**
 * One local video read from MediaStore by AppDataUtil.readLocalVideo.
 * videoDuration is in milliseconds, videoSize in bytes, lastModify in milliseconds, and album is
 * the name of the folder holding the file.
 */
class LocalVideoData(
    val videoPath: String,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoDuration: Long,
    val videoSize: Long,
    val lastModify: Long,
    val album: String
)

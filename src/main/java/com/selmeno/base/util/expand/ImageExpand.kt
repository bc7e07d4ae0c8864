/*
 * Loads images into views through Glide, with one loader for a Fresco SimpleDraweeView. Most Glide
 * loaders first apply one shared, lazily built RequestOptions that holds the error color and the
 * placeholder, then add a crop or transform before targeting the view. Null or empty input is
 * handled per function: loadCircleCrop and loadAvatar show a fixed drawable and skip Glide,
 * loadImgRoundNormal returns and leaves the view unchanged, and the rest pass the value on to
 * Glide. The video-cover loader builds its own options, and loadOnResult hands the decoded bitmap
 * to a callback instead of to the view.
 */
package com.selmeno.base.util.expand

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.selmeno.base.R

/**
 * Shared by every loader that calls initRequestOptions; it is built on first use and then reused.
 */
private var requestOptions: RequestOptions? = null

private fun initRequestOptions(): RequestOptions {
    if (requestOptions == null) {
        requestOptions = RequestOptions()
            .error(R.color.black)
            .placeholder(R.color.img_placeholder)
    }
    // The non-null assertion holds because the branch above assigns the field whenever it is null,
    // and nothing here resets it.
    return requestOptions!!
}

fun SimpleDraweeView.loadImgRoundNormal(url: String?, radius: Float) {
    // Returning here leaves the current image and the hierarchy settings unchanged.
    if (url.isNullOrEmpty()) return
    try {
        val uri = Uri.parse(url)
        // Starting from a zero radius and then setting the radius gives all four corners the same
        // rounding.
        val roundingParams = RoundingParams.fromCornersRadius(0f)
        roundingParams.setCornersRadius(radius)
        hierarchy.roundingParams = roundingParams
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
        setImageURI(uri)
    } catch (e: Exception) {
        // A parse or hierarchy failure is only printed, so the view keeps what it showed before.
        e.printStackTrace()
    }
}

fun ImageView.load(resId: Int) {
    Glide.with(context)
        .asBitmap()
        .load(resId)
        .apply(initRequestOptions()) // 设置图片加载失败后的占位图片等
        .centerCrop() // 设置图片缩放模式为居中裁剪
        .into(this)
}

fun ImageView.load(imgUrl: String?) {
    Glide.with(context)
        .asBitmap()
        .load(imgUrl)
        .apply(initRequestOptions()) // 设置图片加载失败后的占位图片等
        .centerCrop() // 设置图片缩放模式为居中裁剪
        .into(this)
}

fun ImageView.loadLocalVideoCover(imgUrl: String?) {
    // Glide reads frame times in microseconds, so 1000000L takes the frame at one second into the
    // video. DiskCacheStrategy.ALL caches both the source and the decoded frame.
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .frame(1000000L)
        .centerCrop()
    // Applied to this request alone, so other loads of the same RequestManager keep their defaults.
    Glide.with(context)
        .load(imgUrl)
        .apply(options)
        .centerCrop()
        .into(this)
}

/**
 * The receiver only supplies the context: the bitmap goes to onRes, never to the view. Nothing is
 * called when loading fails.
 */
fun ImageView.loadOnResult(imgUrl: String?, onRes: (bitmap: Bitmap) -> Unit) {
    Glide.with(context)
        .asBitmap()
        .load(imgUrl)
        .into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                onRes.invoke(resource)
            }
        })
}

/**
 * With no crop or transform given, the view's own scale type decides how the bitmap is shown.
 */
fun ImageView.loadNormal(imgUrl: String?) {
    Glide.with(context)
        .asBitmap()
        .load(imgUrl)
        .apply(initRequestOptions()) // 设置图片加载失败后的占位图片等
        .into(this)
}

fun ImageView.loadCircleCrop(imgUrl: String?) {
    // The fallback drawable is set directly and Glide is not called.
    if (imgUrl.isNullOrEmpty()) {
        setImageResource(R.drawable.shape_common_empty)
        return
    }
    Glide.with(context)
        .asBitmap()
        .load(imgUrl)
        .apply(initRequestOptions()) // 设置图片加载失败后的占位图片等
        .transform(CircleCrop())
        .into(this)
}

fun ImageView.loadAvatar(imgUrl: String?) {
    // This has the same flow as loadCircleCrop, but the fallback is the avatar drawable.
    if (imgUrl.isNullOrEmpty()) {
        setImageResource(R.drawable.ic_avatar)
        return
    }
    Glide.with(context)
        .asBitmap()
        .load(imgUrl)
        .apply(initRequestOptions()) // 设置图片加载失败后的占位图片等
        .transform(CircleCrop())
        .into(this)
}

fun ImageView.loadRound(imgUrl: String?, roundDp: Int) {
    Glide.with(context)
        .asBitmap()
        .load(imgUrl)
        .apply(initRequestOptions()) // 设置图片加载失败后的占位图片等
        .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(roundDp.toFloat())))
        .into(this)
}

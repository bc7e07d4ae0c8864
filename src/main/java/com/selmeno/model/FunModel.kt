/*
 * Hosts a JavaScript module in J2V8 and exposes its functions (init, video lists, search, play
 * URL, user info, config, image decoding) to the app through callbacks. Each public call runs on a
 * pool thread, builds a fresh V8 runtime, registers the same Java functions the script may call,
 * runs the stored module source, calls one named JS function and then frees the runtime, so no JS
 * globals survive between calls. State shared across calls lives in the three fields here and in
 * the OpenApi caches keyed by modelId. initModel or getConfigInfo must run first because they
 * store the source that every other call executes. Most results are posted to the main thread, but
 * doImgDecode answers on the worker thread.
 */
package com.selmeno.model

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.eclipsesource.v8.JavaCallback
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.utils.MemoryManager
import com.selmeno.model.bean.ModuleVideoListBeanItem
import com.selmeno.model.bean.OpenModuleConfig
import com.selmeno.model.bean.OpenUserInfoBean
import com.selmeno.model.util.ThreadPoolManager
import java.io.File
import java.io.InputStream

class FunModel {
    /**
     * Module source with every marker-delimited block removed, set by initModel or getConfigInfo;
     * until one of them has stored it, the other methods run an empty script.
     */
    private var jsModelCode = ""
    /**
     * Captured on the calling thread by initModel and handed to the script through
     * getDeviceUserAgent; it stays empty if initModel was never called.
     */
    private var userAgent = ""
    /**
     * Namespace for every cache read and write the script makes; this class never reassigns it, so
     * all cache keys fall under the same id.
     */
    private var modelId = "def"

    /**
     * Resolves both paths canonically, collapsing ".." segments, then walks up from the target's
     * parent until it meets base or runs out of parents. Example: base /d and name "a/x.txt" give
     * parent /d/a, then /d, so true; name "../x.txt" resolves to a parent above /d that the walk
     * never meets, so false. A file must sit below base, not be base itself.
     */
    private fun isInsideDir(baseDir: String, filePath: String): Boolean {
        val base = File(baseDir).canonicalFile
        var parent = File(filePath).canonicalFile.parentFile
        while (parent != null) {
            if (parent == base) return true
            parent = parent.parentFile
        }
        return false
    }

    /**
     * Installs the functions a module script can call as JS globals; it runs before executeScript
     * so that even top-level script code can reach them. Each caller registers them on its own new
     * runtime.
     */
    private fun registerOpenJavaMethod(runtime: V8) {
        //注册模块JAVA方法
        runtime.registerJavaMethod(JavaVoidCallback { _, parameters ->
            val msg: String? = parameters.getString(0)
            Log.d("OPEN_JS_API", msg ?: "")
        }, "printLog")

        // Writes text under the app's external download directory and returns the full path, or an
        // empty string when the name resolves outside it; the guard runs before any write.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            val downloadPath = PathUtils.getExternalAppDownloadPath()
            val fileName = parameters.getString(0)
            val saveFilePath = "${downloadPath}/${fileName}"
            if (!isInsideDir(downloadPath, saveFilePath)) return@JavaCallback ""
            val content = parameters.getString(1)
            FileIOUtils.writeFileFromString(saveFilePath, content)
            saveFilePath
        }, "saveStringToFile")
        // Takes a JSON array of decimal strings, such as ["72","-1","300"], and writes one byte
        // per entry. Int.toByte keeps the low 8 bits, so those become 72, -1 and 44. A non-numeric
        // entry throws from toInt.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            val downloadPath = PathUtils.getExternalAppDownloadPath()
            val fileName = parameters.getString(0)
            val saveFilePath = "${downloadPath}/${fileName}"
            if (!isInsideDir(downloadPath, saveFilePath)) return@JavaCallback ""
            val contentStr = parameters.getString(1)
            // An empty content string writes nothing, yet the path is still returned as if the
            // file were saved.
            if (contentStr.isNotEmpty()) {
                val type = GsonUtils.getListType(String::class.java)
                val byteList = GsonUtils.fromJson<List<String>>(contentStr, type)
                var index = 0
                val contentBytes = ByteArray(byteList.size)
                byteList.forEach {
                    contentBytes[index++] = it.toInt(10).toByte()
                }
                FileIOUtils.writeFileFromBytesByStream(saveFilePath, contentBytes)
            }
            saveFilePath
        }, "saveByteArrayToFile")
        // Decodes with no catch of its own and builds the string with Kotlin's default UTF-8;
        // base64BytesToStr is the variant that turns any failure into an empty string.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            val base64Str = parameters.getString(0)
            String(EncodeUtils.base64Decode(base64Str ?: ""))
        }, "base64Decode")
        // Returns the Base64 text of the argument's UTF-8 bytes; a null argument is encoded as
        // empty input.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            val text = parameters.getString(0)
            String(EncodeUtils.base64Encode(text ?: ""))
        }, "base64Encode")
        // Encrypts with the given javax.crypto transformation name, such as AES/CBC/PKCS5Padding,
        // using the UTF-8 bytes of key and IV exactly as given, and returns the Base64 ciphertext
        // as text. The key's byte length must be a valid AES key size.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            val sData = parameters.getString(0)
            val sKey = parameters.getString(1)
            val sTransformation = parameters.getString(2)
            val sIv = parameters.getString(3)
            String(
                bytes = EncryptUtils.encryptAES2Base64(
                    (sData ?: "").toByteArray(),
                    (sKey ?: "").toByteArray(),
                    sTransformation.orEmpty(),
                    (sIv ?: "").toByteArray()
                ), charset = Charsets.UTF_8
            )
        }, "aesEncode")
        // Mirror of aesEncode: the data is Base64 ciphertext, and the decrypted bytes are read
        // back as UTF-8 text.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            val sData = parameters.getString(0)
            val sKey = parameters.getString(1)
            val sTransformation = parameters.getString(2)
            val sIv = parameters.getString(3)
            String(
                bytes = EncryptUtils.decryptBase64AES(
                    (sData ?: "").toByteArray(),
                    (sKey ?: "").toByteArray(),
                    sTransformation.orEmpty(),
                    (sIv ?: "").toByteArray()
                ), charset = Charsets.UTF_8
            )
        }, "aesDecode")
        // Same decoding as base64Decode, but with an explicit charset and a catch that answers an
        // empty string on bad input.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            try {
                val base64Str = parameters.getString(0)
                String(EncodeUtils.base64Decode(base64Str ?: ""), Charsets.UTF_8)
            } catch (e: Throwable) {
                return@JavaCallback ""
            }
        }, "base64BytesToStr")
        // Returns the field as it is when the script calls, not when the function is registered.
        runtime.registerJavaMethod(JavaCallback { _, _ ->
            userAgent
        }, "getDeviceUserAgent")

        // Every cache writer and reader passes modelId first, so keys are scoped by it.
        // saveIntCache reads argument 1 as an integer, so the script must pass a number there.
        runtime.registerJavaMethod(JavaVoidCallback { _, parameters ->
            OpenApi.saveIntCache(
                modelId,
                parameters.getString(0),
                parameters.getInteger(1)
            )
        }, "saveIntCache")
        runtime.registerJavaMethod(JavaVoidCallback { _, parameters ->
            OpenApi.saveStringCache(
                modelId,
                parameters.getString(0),
                parameters.getString(1).orEmpty()
            )
        }, "saveStringCache")
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            OpenApi.readStringCache(modelId, parameters.getString(0).orEmpty())
        }, "readStringCache")
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            OpenApi.readIntCache(modelId, parameters.getString(0).orEmpty())
        }, "readIntCache")
        // Lower-case hex MD5 of the string's UTF-8 bytes; null is hashed as an empty string.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            EncryptUtils.encryptMD5ToString(parameters.getString(0) ?: "").lowercase()
        }, "getMd5")
        // The HTTP helpers return OpenApi's result directly to the script, so the JS call and this
        // pool thread wait until the request returns.
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            OpenApi.httpGet(parameters.getString(0) ?: "", parameters.getString(1) ?: "")
        }, "httpGet")
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            OpenApi.httpPostJson(
                parameters.getString(0) ?: "",
                parameters.getString(1) ?: "",
                parameters.getString(2) ?: ""
            )
        }, "httpPostJson")
        runtime.registerJavaMethod(JavaCallback { _, parameters ->
            OpenApi.httpPostForm(
                parameters.getString(0) ?: "",
                parameters.getString(1) ?: "",
                parameters.getString(2) ?: ""
            )
        }, "httpPostForm")
    }

    /**
     * Strips the marker blocks from the source and stores it for all later calls, then runs the
     * script's initModel with a device id and posts its boolean to the main thread. A false result
     * comes with a fixed error message; an exception comes with its message in brackets.
     */
    fun initModel(jsFun: String, onRes: (success: Boolean, err: String?) -> Unit) {
        // Read on the caller's thread before the task is queued, so it is set before the script
        // can first call getDeviceUserAgent.
        userAgent = OpenApi.getDeviceUserAgent()
        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            try {
                // The non-greedy match removes each block from a start marker to the nearest end
                // marker, markers included. A greedy match would take two blocks as one and also
                // drop the code between them.
                jsModelCode = jsFun.replace("//CLEAT_START_TAG([\\s\\S]*?)//CLEAT_END_TAG".toRegex(), "")
                // The device id is the lower-case hex MD5 of the unique device id joined with the
                // Android ID, always a 32-character string.
                val md5Source = DeviceUtils.getUniqueDeviceId() + DeviceUtils.getAndroidID()
                val thisDeviceId = EncryptUtils.encryptMD5ToString(md5Source).lowercase()
                runtime = V8.createV8Runtime()
                // Tracks the handles created from here on so release() can free them on the
                // success path; the runtime release in finally covers the error path.
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                val parameters = V8Array(runtime)
                parameters.push(thisDeviceId)
                val success = runtime.executeBooleanFunction("initModel", parameters)
                // The callback is posted, so it may run after this task has closed the array and
                // released the runtime; only the plain boolean crosses over.
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(success, if (success) null else "模块内部异常")
                }
                parameters.close()
                // Runs before the runtime release in finally, which frees whatever is still held.
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(false, "模块异常:[${e.message}]")
                }
            } finally {
                // Frees the runtime and all it holds, handles left open by an error included.
                runtime?.release(false)
            }
        }
    }

    /**
     * Calls the script's getHomeList(page, limit), which must return a JSON array of video items,
     * and posts the parsed list to the main thread. A null or empty result becomes an empty list
     * with success true; any exception, malformed JSON included, reports false with an empty list.
     */
    fun getHomeList(
        page: Int,
        limit: Int,
        onRes: (
            success: Boolean,
            err: String,
            videoList: List<ModuleVideoListBeanItem>
        ) -> Unit,
    ) {
        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            try {
                runtime = V8.createV8Runtime()
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                val parameters = V8Array(runtime)
                parameters.push(page)
                parameters.push(limit)
                val result = runtime.executeStringFunction("getHomeList", parameters)
                val videoList =
                    GsonUtils.fromJson<List<ModuleVideoListBeanItem>>(
                        result,
                        GsonUtils.getListType(ModuleVideoListBeanItem::class.java)
                    )
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(true, "", videoList ?: mutableListOf())
                }
                parameters.close()
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(false, "模块异常:[${e.message}]", mutableListOf())
                }
            } finally {
                runtime?.release(false)
            }
        }
    }

    /**
     * Lets the script rewrite the leading bytes of an image. The whole stream is read into memory,
     * and the first ImgNeedSize bytes go to the script as comma-joined signed decimals, along with
     * url and headers. If imgNeedEncode answers true, the comma list from imgEncode replaces those
     * bytes in place.
     */
    fun doImgDecode(url: String, headers: String, inputStream: InputStream?, onResult: (InputStream?) -> Unit) {
        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            var inByteArray: ByteArray? = null
            try {
                runtime = V8.createV8Runtime()
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                // Reading consumes the caller's stream; from here on the byte copy is the only
                // source of the image.
                inByteArray = ConvertUtils.inputStream2Bytes(inputStream)
                // The script's global ImgNeedSize sets how many leading bytes to pass, and -1
                // means all of them. A size larger than the image makes copyOfRange throw, which
                // lands in the catch.
                var sliceSize = runtime.getInteger("ImgNeedSize")
                if (sliceSize == -1) sliceSize = inByteArray.size
                // Example: bytes 10, 20 and -5 with a size of 3 become the string "10,20,-5".
                val imgBytesString = inByteArray.copyOfRange(0, sliceSize).joinToString(",")
                val parameters = V8Array(runtime)
                parameters.push(url)
                parameters.push(headers)
                parameters.push(imgBytesString)
                // The same argument array goes to both imgNeedEncode and imgEncode.
                val isNeedEncode = runtime.executeBooleanFunction("imgNeedEncode", parameters)
                if (isNeedEncode) {
                    val result = runtime.executeStringFunction("imgEncode", parameters)
                    // Sized to the slice. A result with more entries than sliceSize throws out of
                    // bounds, fewer entries leave the trailing slice bytes at zero, and each entry
                    // must parse within -128..127.
                    val imgDecodedByteArray = ByteArray(sliceSize)
                    result.split(",").forEachIndexed { index, s ->
                        imgDecodedByteArray[index] = s.toByte()
                    }
                    // Overwrites only the first sliceSize bytes; the rest of the image stays as
                    // read.
                    imgDecodedByteArray.copyInto(inByteArray, 0, 0, sliceSize)
                }
                // Unlike the other methods, the result is passed on this pool thread, not posted
                // to the main thread.
                onResult.invoke(ConvertUtils.bytes2InputStream(inByteArray))
                parameters.close()
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                // On any failure the caller gets back the image as read, or its own stream when
                // nothing was read from it yet.
                onResult.invoke(inByteArray?.let { ConvertUtils.bytes2InputStream(it) } ?: inputStream)
            } finally {
                runtime?.release(false)
            }
        }
    }

    /**
     * Same flow as getHomeList, but calls the script's getUserWorkList with userId ahead of page
     * and limit.
     */
    fun getUserVideoList(
        userId: String,
        page: Int,
        limit: Int,
        onRes: (
            success: Boolean,
            err: String,
            videoList: List<ModuleVideoListBeanItem>,
        ) -> Unit,
    ) {

        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            try {
                runtime = V8.createV8Runtime()
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                val parameters = V8Array(runtime)
                parameters.push(userId)
                parameters.push(page)
                parameters.push(limit)
                val result = runtime.executeStringFunction("getUserWorkList", parameters)
                val videoList =
                    GsonUtils.fromJson<List<ModuleVideoListBeanItem>>(
                        result,
                        GsonUtils.getListType(ModuleVideoListBeanItem::class.java)
                    )
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(true, "", videoList ?: mutableListOf())
                }
                parameters.close()
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(false, "模块异常:[${e.message}]", mutableListOf())
                }
            } finally {
                runtime?.release(false)
            }
        }

    }

    /**
     * Same flow as getHomeList, passing the search tag ahead of page and limit to the script's
     * searchVideoListByTag.
     */
    fun searchVideoListByTag(
        keyTag: String,
        page: Int,
        limit: Int,
        onRes: (
            success: Boolean,
            err: String,
            videoList: List<ModuleVideoListBeanItem>,
        ) -> Unit,
    ) {
        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            try {
                runtime = V8.createV8Runtime()
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                val parameters = V8Array(runtime)
                parameters.push(keyTag)
                parameters.push(page)
                parameters.push(limit)
                val result = runtime.executeStringFunction("searchVideoListByTag", parameters)
                val videoList =
                    GsonUtils.fromJson<List<ModuleVideoListBeanItem>>(
                        result,
                        GsonUtils.getListType(ModuleVideoListBeanItem::class.java)
                    )
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(true, "", videoList ?: mutableListOf())
                }
                parameters.close()
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(false, "模块异常:[${e.message}]", mutableListOf())
                }
            } finally {
                runtime?.release(false)
            }
        }
    }

    /**
     * Same flow as getHomeList, with tagId and tagName, both nullable, ahead of page and limit.
     */
    fun getTagVideoList(
        tagId: String?,
        tagName: String?,
        page: Int,
        limit: Int,
        onRes: (
            success: Boolean,
            err: String,
            videoList: List<ModuleVideoListBeanItem>,
        ) -> Unit,
    ) {
        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            try {
                runtime = V8.createV8Runtime()
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                val parameters = V8Array(runtime)
                parameters.push(tagId)
                parameters.push(tagName)
                parameters.push(page)
                parameters.push(limit)
                val result = runtime.executeStringFunction("getTagVideoList", parameters)
                val videoList =
                    GsonUtils.fromJson<List<ModuleVideoListBeanItem>>(
                        result,
                        GsonUtils.getListType(ModuleVideoListBeanItem::class.java)
                    )
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(true, "", videoList ?: mutableListOf())
                }
                parameters.close()
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(false, "模块异常:[${e.message}]", mutableListOf())
                }
            } finally {
                runtime?.release(false)
            }
        }
    }

    /**
     * Posts the play URL from the script, or an empty string when the script returns null or
     * anything throws, so callers see failure only as an empty URL.
     */
    fun getVideoPlayUrl(
        videoId: String,
        onRes: (playUrl: String) -> Unit,
    ) {
        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            try {
                runtime = V8.createV8Runtime()
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                val parameters = V8Array(runtime)
                parameters.push(videoId)
                val result = runtime.executeStringFunction("getVideoPlayUrl", parameters) ?: ""
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(result)
                }
                parameters.close()
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke("")
                }
            } finally {
                runtime?.release(false)
            }
        }
    }

    /**
     * Posts the parsed user info, or null when the script throws or returns malformed JSON.
     */
    fun getUserInfo(
        userId: String?,
        onRes: (
            userInfo: OpenUserInfoBean?,
        ) -> Unit,
    ) {
        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            try {
                runtime = V8.createV8Runtime()
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                val parameters = V8Array(runtime)
                parameters.push(userId)
                val result = runtime.executeStringFunction("getUserInfo", parameters) ?: ""
                // Parsed here, so malformed JSON ends in the catch below. An empty result gives
                // null.
                val userInfo = GsonUtils.fromJson(result, OpenUserInfoBean::class.java)
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(userInfo)
                }
                parameters.close()
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(null)
                }
            } finally {
                runtime?.release(false)
            }
        }
    }

    /**
     * Like initModel, stores the stripped source for later calls, here before anything runs, so
     * the stored source is replaced even when the script then fails. It calls getModuleConfig with
     * no arguments and posts the parsed config with an empty error string, or null with the
     * exception message.
     */
    fun getConfigInfo(jsFun: String, onRes: (moduleInfo: OpenModuleConfig?, err: String?) -> Unit) {
        ThreadPoolManager.getInstance().execute {
            var runtime: V8? = null
            try {
                jsModelCode = jsFun.replace("//CLEAT_START_TAG([\\s\\S]*?)//CLEAT_END_TAG".toRegex(), "")
                runtime = V8.createV8Runtime()
                val memoryManager = MemoryManager(runtime)
                registerOpenJavaMethod(runtime)
                //执行boot方法
                runtime.executeScript(jsModelCode)
                val parameters = V8Array(runtime)
                val result = runtime.executeStringFunction("getModuleConfig", parameters) ?: ""
                // Parsed here, so malformed JSON ends in the catch below.
                val config = GsonUtils.fromJson(result, OpenModuleConfig::class.java)
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(config, "")
                }
                parameters.close()
                memoryManager.release()
            } catch (e: Throwable) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    onRes.invoke(null, e.message)
                }
            } finally {
                runtime?.release(false)
            }
        }
    }
}

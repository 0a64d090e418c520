/*
 * Runs smart document capture for either side of a document, from the live camera or from a
 * gallery image, and adds two network lookups that classify or read a captured document. The live
 * path goes from startSession through the AddressDetailChecker capture session to the session
 * listener, and notifySessionResult also records the result in the account store. The gallery path
 * checks, decodes and caches the picked file, then either builds a result locally when offline or
 * sends the bitmap to the same capture session. isFrontSide selects the page name, the store
 * callbacks and the quality tracker side, so it must be set before a session starts. The
 * companion's getClassification and getOCR each run one request on their own short-lived
 * HandlerThread and post every outcome to the main thread.
 */
package com.prinovo.smartDocument

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.errors.ErrorType
import com.prinovo.sdk.errors.ResultCode
import com.prinovo.sdk.logging.ButtonSize
import com.prinovo.sdk.commons.DividerVariant
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.commons.FileUtils
import com.prinovo.sdk.commons.ImageRepresentation
import com.prinovo.sdk.commons.JPEGRepresentation
import com.prinovo.sdk.core.AccountStoreHolder
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.FeatureValidationResult
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.network.NetworkRequest
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionListener
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.protocol.SessionErrorInfo
import com.prinovo.smartDocument.tracking.FrontSideTracker
import com.prinovo.smartDocument.quality.QualityTracker
import com.prinovo.smartDocument.capture.AddressDetailChecker
import com.prinovo.smartDocument.ocr.OCRCallback
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Owns one AddressDetailChecker for its whole life; most calls go through it, and destroy releases
 * it and sets it to null, so calls after destroy either do nothing or throw where the code uses
 * !!.
 */
class SmartDocumentFeatureManager(context: Context?, lifecycleOwner: LifecycleOwner?) : FeatureManager() {
    /**
     * The setter also pushes the side to FrontSideTracker, so anything that reads the tracker
     * follows every assignment, including the one made in restoreState.
     */
    var isFrontSide: Boolean = true
        set(value) {
            field = value
            FrontSideTracker.setFrontSide(value)
        }


    /**
     * Has no backing field; it reads and writes the capture session's rectangle, so it reads as
     * null and ignores writes once the session is released.
     */
    var rectOfInterest: Rect?
        get() {
            return captureSession?.getRectOfInterest()
        }
        set(value) {
            captureSession?.setRectOfInterest(value)
        }

    /**
     * When false, results still reach the listeners, but notifySessionResult does not pass them to
     * the account store.
     */
    var uploadResult: Boolean = true

    /**
     * Only saved and restored here; this class does not read it for any decision.
     */
    var isShowIntroScreen: Boolean = true

    private var captureSession: AddressDetailChecker? = null

    /**
     * A null context fails fast with IllegalArgumentException, before any capture session is
     * created.
     */
    init {
        require(context != null) { "Context cannot be null" }
        captureSession = AddressDetailChecker(context, lifecycleOwner)
    }

    override fun getRequiredPermissions(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }

    fun restartCapture() {
        captureSession?.restart()
    }

    /**
     * Uses !!, so calling this after destroy throws instead of returning false.
     */
    override fun isAvailable(): Boolean {
        return captureSession!!.isAvailable()
    }

    /**
     * Unlike isAvailable, this reports unavailable instead of throwing when the session is already
     * released.
     */
    override fun checkFeatureAvailability(context: Context): FeatureValidationResult {
        val available = captureSession?.isAvailable() ?: false
        val missingPermissions = getMissingPermissions(context)
        return FeatureValidationResult(available, missingPermissions)
    }

    override fun getCameraType(): DividerVariant {
        return DividerVariant.CAMERA_BACK
    }

    override fun getFeatureName(): String {
        return "smartDocumentCapture"
    }

    /**
     * The front side maps to "page0" and the back side to "page1", the same part names that getOCR
     * uses.
     */
    override fun getPageName(): String {
        return if (isFrontSide) "page0" else "page1"
    }

    override fun getVersion(): String {
        return "3.8.1"
    }

    /**
     * Tells the account store which side is starting and syncs the quality tracker before capture
     * begins, so both see the side that is current when the session starts.
     */
    override fun startSession() {
        if (isFrontSide) {
            AccountStoreHolder.Holder.getInstance()?.onFrontSideStarted()
        } else {
            AccountStoreHolder.Holder.getInstance()?.onBackSideStarted()
        }
        QualityTracker.getInstance()?.setFrontSide(isFrontSide)

        // Adds a quality value of 1 only when the caller gave none, so a caller's own value is
        // kept; a failed put is logged and the session still starts.
        try {
            if (!featureOptions.has(FEATURE_SPECIFIC_QUALITY_VALUE)) {
                featureOptions.put(FEATURE_SPECIFIC_QUALITY_VALUE, 1)
            }
        } catch (e: Exception) {
            ButtonSize.logError(e)
        }

        // Throws if called after destroy; sessionParams and the listener below come from the
        // FeatureManager base class.
        captureSession!!.start(featureOptions, (object : FeatureSessionListener {
            override fun onResult(result: FeatureSessionResult) {
                // The listener hears about the result first; the store update in
                // notifySessionResult comes second and depends on uploadResult.
                sessionListener?.onSessionResult(result, true)
                notifySessionResult(result)
            }

            override fun onUpdate(update: Au10Update) {
                sessionListener?.onSessionUpdate(update)
            }

            override fun onError(error: SessionErrorInfo) {
                sessionListener?.onSessionError(error)
            }

        }), sessionParams)

    }

    /**
     * The base class is destroyed before the session is released, and setting the field to null
     * turns later nullable calls into no-ops.
     */
    override fun destroy() {
        super.destroy()
        captureSession?.release()
        captureSession = null

    }

    /**
     * Only deactivates the session so it can resume; stopSession stops it instead.
     */
    override fun pauseSession() {
        captureSession?.setActive(false)
    }

    override fun stopSession() {
        captureSession?.stop()
    }

    private fun notifySessionResult(result: FeatureSessionResult) {
        if (!uploadResult) {
            return
        }

        // Sends the result to the side read when the result arrives, so changing isFrontSide
        // during a session changes where the result goes.
        if (isFrontSide) {
            val instance = AccountStoreHolder.Holder.getInstance()
            if (instance != null) {
                instance.onFrontSideResult(result)
            }
        } else {
            val instance2 = AccountStoreHolder.Holder.getInstance()
            if (instance2 != null) {
                instance2.onBackSideResult(result)
            }
        }
    }

    /**
     * Keys written here match the ones restoreState reads; the rectangle is written as null when
     * no session exists.
     */
    override fun saveState(): android.os.Bundle {
        val bundle = super.saveState()
        bundle.putBoolean("front", isFrontSide)
        bundle.putBoolean("upload", uploadResult)
        bundle.putParcelable("rect", rectOfInterest)
        // Marks the bundle as holding saved state, under a key that the base class provides.
        bundle.putBoolean(getStateSavedKey(), true)
        bundle.putBoolean("showIntroScreen", isShowIntroScreen)
        return bundle
    }

    /**
     * Returns early with an error already reported whenever validateFile finds the file missing,
     * too large or unreadable.
     */
    public override fun processGalleryImage(context: Context, options: JSONObject, uri: Uri, sessionCallback: SessionCallback) {
        if (validateFile(context, uri, sessionCallback)) {
            return
        }

        // A null decode becomes a gallery retrieval error tagged with the feature name, and the
        // live capture is left running.
        val decodeBitmap = FileUtils.decodeBitmap(context, uri)
        if (decodeBitmap == null) {
            sessionCallback.onSessionError(FeatureSessionError(ErrorType.FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY).apply {
                setType(getFeatureName())
            })
            return
        }
        // Live capture is stopped before the picked image is processed, so the two paths do not
        // run at the same time.
        captureSession!!.stop()
        val cacheDirectory = FileUtils.getCacheDirectory(context)
        decodeBitmap.let {
            // The file is named with the current time in milliseconds, for example
            // 1700000000000.jpg, so repeated picks do not reuse the same name.
            val saveBitmap =
                FileUtils.saveBitmap(it, cacheDirectory, "${System.currentTimeMillis()}.jpg")
            // Image metadata is written to the cached copy from the source file's path, using the
            // decoded width and height.
            FileUtils.writeImageMetadata(File(saveBitmap), FileUtils.getFilePath(context, uri), Size(it.width, it.height))
            // When offline, nothing is sent for processing: a result is built straight from the
            // bitmap with the cached JPEG as its image, and the account store is not notified.
            if (Au10xCore.isOffline()) {
                // create mock smart document result
                val result = SmartDocumentResult(
                    SmartDocumentFeatureSessionFrame(Au10Update(decodeBitmap))
                )
                result.setImageRepresentation(JPEGRepresentation(saveBitmap))
                sessionCallback.onSessionResult(result)
            } else {
                // Adds the same default quality value as startSession, but into the options passed
                // in by the caller.
                try {
                    if (!options.has(FEATURE_SPECIFIC_QUALITY_VALUE)) {
                        options.put(FEATURE_SPECIFIC_QUALITY_VALUE, 1)
                    }
                } catch (e: Exception) {
                    ButtonSize.logError(e)
                }
                ButtonSize.log("y bitmap.isRecycled " + decodeBitmap.isRecycled)
                // BitmapSessionListener recycles decodeBitmap when the result arrives, so this
                // bitmap must not be used after that.
                captureSession!!.processImage(Au10Update(decodeBitmap), options, BitmapSessionListener(decodeBitmap, saveBitmap, this, sessionCallback), context)
            }
        }

    }

    /**
     * Each key is applied only when present, so a bundle without it leaves the current value
     * unchanged.
     */
    override fun restoreState(bundle: android.os.Bundle) {
        super.restoreState(bundle)
        if (bundle.containsKey("front")) {
            isFrontSide = bundle.getBoolean("front")
        }
        if (bundle.containsKey("rect")) {
            // API 33 and later use the typed getParcelable overload; older releases use the
            // untyped one.
            if (Build.VERSION.SDK_INT >= 33) {
                rectOfInterest = bundle.getParcelable<Rect>("rect", Rect::class.java)
            } else {
                rectOfInterest = bundle.getParcelable<Rect>("rect")
            }
        }
        if (bundle.containsKey("upload")) {
            uploadResult = bundle.getBoolean("upload")
        }
        // Falls back to the current value when the key is missing, which gives the same effect as
        // the containsKey checks above.
        isShowIntroScreen = bundle.getBoolean("showIntroScreen", isShowIntroScreen)
    }

    /**
     * Carries one gallery image through processing: it frees the decoded bitmap and moves every
     * callback onto the main thread.
     */
    private class BitmapSessionListener(val bitmap: Bitmap, val path: String, val manager: SmartDocumentFeatureManager, val callback: SessionCallback) : FeatureSessionListener {

        companion object {
            private fun deliverResultOnMainThread(
                result: FeatureSessionResult,
                path: String,
                manager: SmartDocumentFeatureManager,
                callback: SessionCallback
            ) {
                // The source bitmap was already recycled in onResult, so the raw frame data is
                // decoded again from the saved JPEG at path.
                result.getFrameData().setRawData(JPEGRepresentation(path).bitmap)
                result.setImageRepresentation(JPEGRepresentation(path))
                // The gallery result reaches the account store through the same uploadResult and
                // side checks as a live capture result.
                manager.notifySessionResult(result)
                callback.onSessionResult(result)
            }

            private fun deliverUpdateOnMainThread(
                callback: SessionCallback,
                update: Au10Update
            ) {
                callback.onSessionUpdate(update)
            }

            private fun deliverErrorOnMainThread(
                callback: SessionCallback,
                error: SessionErrorInfo
            ) {
                callback.onSessionError(error)
            }
        }

        override fun onResult(result: FeatureSessionResult) {
            // Recycles right away on the calling thread; delivery then runs later on the main
            // looper.
            if (!bitmap.isRecycled) bitmap.recycle()
            Handler(Looper.getMainLooper()).post {
                deliverResultOnMainThread(result, path, manager, callback)
            }
        }

        override fun onUpdate(update: Au10Update) {
            Handler(Looper.getMainLooper()).post { deliverUpdateOnMainThread(callback, update) }
        }

        override fun onError(error: SessionErrorInfo) {
            // The error is tagged with the feature name before posting, the same tag used for
            // validation and decode errors.
            error.setType(manager.getFeatureName())
            Handler(Looper.getMainLooper()).post { deliverErrorOnMainThread(callback, error) }
        }
    }

    // Reports an error to the callback and returns true when the file is missing or too large
    private fun validateFile(context: Context, uri: Uri, sessionCallback: SessionCallback): Boolean {
        // An empty description means the file passed; any text here turns into an error.
        var errorDescription = ""
        try {
            val fileSize = FileUtils.getFileSize(context, uri)
            // A size of -1 from FileUtils is treated as "not a file".
            if (fileSize == -1L) {
                errorDescription = "Not a file"
            } else {
                // The limit is 15 × 1024 × 1024 = 15,728,640 bytes; a file of 15,728,641 bytes
                // fails, and the message shows 15728640 / 1048576 = 15MB.
                if (fileSize > MAX_FILE_SIZE_BYTES) {
                    errorDescription =
                        "File exceeds the ${MAX_FILE_SIZE_BYTES / (1024 * 1024)}MB size limit"
                }
            }
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught, and a null message falls back to a fixed text.
            errorDescription = e.localizedMessage ?: "Failed to access file"
        }

        if (errorDescription.isNotEmpty()) {
            sessionCallback.onSessionError(
                FeatureSessionError(ErrorType.FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY).apply {
                    setType(getFeatureName())
                    setFailureReason(errorDescription)
                })
            return true
        }

        return false
    }

    companion object {

        const val IMAGE_CAPTURED = 3
        const val STATUS_OK = 0
        const val STATUS_UNSTABLE = 1
        const val STATUS_SLOW_NETWORK = 2
        const val STATUS_NOTWORK_ERROR = 8
        /**
         * The option key that startSession and processGalleryImage fill with a default of 1.
         */
        const val FEATURE_SPECIFIC_QUALITY_VALUE = "featureQualityValue"
        private const val FRONT_SIDE_KEY = "front"
        private const val RECT_KEY = "rect"
        private const val UPLOAD_KEY = "upload"
        private const val MAX_FILE_SIZE_BYTES = 15L * 1024 * 1024

        /**
         * @return The max file size in bytes that we accept for a file in upload mode
         */
        fun getMaxFileSizeBytes(): Long {
            return MAX_FILE_SIZE_BYTES
        }

        /**
         * Results are only delivered through the callback on the main thread, except the
         * missing-scope error, which is sent at once on the calling thread.
         */
        fun getClassification(
            frontImage: ImageRepresentation, callback: FECCallback
        ) {
            val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
            // Returns before any thread is created, so nothing needs cleanup on this path.
            if (!FeatureFlags.hasScope("fec")) {
                callback.onError(
                    30, "missingScope"
                )
                return
            }
            // Each call starts its own HandlerThread for a single task; quitSafely in the finally
            // block lets it end once that task is done.
            val looperThread = HandlerThread("FECThread")
            looperThread.priority = Thread.MAX_PRIORITY
            looperThread.start()
            val looperThreadHandler = Handler(looperThread.looper)
            looperThreadHandler.post {


                try {
                    // The request uses the session's global API URL and JWT; session id is null
                    // here, unlike getOCR.
                    val baseUrl = Au10xCore.getSessionClaims().getGlobalApiUrl()
                    val url = "${baseUrl}/fec/v1/classification"
                    val networkController = NetworkRequest(
                        url,
                        "UTF-8",
                        Au10xCore.getJwt(),
                        null,
                        Au10xCore.getSDKVersion(),
                        1,
                        30000
                    )
                    networkController.addImage("image", frontImage)
                    val response = networkController.execute()
                    val resultStr = response.responseBody
                    // An empty body is reported as a parsing error and is never handed to
                    // JSONObject.
                    val notEmpty = resultStr.isNotEmpty()
                    var unsupportedDocument: Boolean? = null
                    var requiredBothSides: Boolean? = null

                    if (notEmpty) {

                        // optString gives an empty string for a missing key, so the let always
                        // runs; "" or "UNRECOGNIZED_DOCUMENT" leave both flags null, while
                        // "REQUIRED_BOTH_SIDES" gives unsupported false and both sides true.
                        JSONObject(resultStr).optString("result")?.let {
                            when (it) {
                                // an unrecognized document leaves both flags unset
                                "UNRECOGNIZED_DOCUMENT" -> {}
                                "UNSUPPORTED_DOCUMENT" -> {
                                    unsupportedDocument = true
                                    requiredBothSides = false
                                }
                                "REQUIRED_BOTH_SIDES" -> {
                                    unsupportedDocument = false
                                    requiredBothSides = true
                                }
                                "NOT_REQUIRED_BOTH_SIDES" -> {
                                    requiredBothSides = false
                                    unsupportedDocument = false
                                }
                            }
                        }


                        // The raw body goes back along with the two flags, so callers can read
                        // fields that the flags do not cover.
                        mainThreadHandler.post {
                            callback.onResult(
                                FECResult(
                                    resultStr, unsupportedDocument, requiredBothSides
                                )
                            )
                        }
                    } else {
                        mainThreadHandler.post {
                            callback.onError(
                                ResultCode.PARSING_ERROR.code, "Network request returned an empty response"
                            )
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    mainThreadHandler.post {
                        callback.onError(
                            ResultCode.NETWORKING_ERROR.code,
                            "Timeout error"
                        )
                    }
                } catch (e: JSONException) {
                    mainThreadHandler.post {
                        callback.onError(
                            ResultCode.PARSING_ERROR.code,
                            "Error parsing result"
                        )
                    }
                } catch (e: IOException) {
                    mainThreadHandler.post {
                        callback.onError(
                            ResultCode.NETWORKING_ERROR.code,
                            "Unknown error"
                        )
                    }
                } finally {
                    // Runs on every path, including caught errors, after the main-thread post is
                    // queued.
                    looperThread.quitSafely()
                }


            }

        }

        /**
         * Requests OCR data on a background thread; the callback is invoked on the main thread.
         *
         * @param page0Image Front document side image
         * @param page1Image Back document side image, or null
         * @param callback Receives the OCR json result or an error
         */
        fun getOCR(
            page0Image: ImageRepresentation, page1Image: ImageRepresentation?, callback: OCRCallback
        ) {
            val mainThreadHandler = Handler(Looper.getMainLooper())
            // Same scope check and direct error as getClassification, before any thread starts.
            if (!FeatureFlags.hasScope("fec")) {
                callback.onError(
                    30, "missingScope"
                )
                return
            }
            val looperThread = HandlerThread("FECThread")
            looperThread.priority = Thread.MAX_PRIORITY
            looperThread.start()
            val looperThreadHandler = Handler(looperThread.looper)
            looperThreadHandler.post {

                try {
                    val baseUrl = Au10xCore.getSessionClaims().getGlobalApiUrl()
                    // Asks the service to classify the document as well as read it.
                    val url = "${baseUrl}/fec/v1/ocr?classification=true"

                    // Unlike getClassification, this request also carries the current session id.
                    val builder = NetworkRequest(
                        url,
                        "UTF-8",
                        Au10xCore.getJwt(),
                        Au10xCore.getSessionId(),
                        Au10xCore.getSDKVersion(),
                        1,
                        30000
                    )
                    builder.addImage("page0", page0Image)
                    // The back side is optional; a single-sided document sends only page0.
                    if (page1Image != null) builder.addImage("page1", page1Image)
                    val response = builder.execute()
                    val resultStr = response.responseBody
                    val notEmpty = resultStr.isNotEmpty()
                    if (notEmpty) {
                        ButtonSize.log("*-*- ${resultStr.length}")
                        val json = JSONObject(resultStr)
                        val result = json.optString("result")
                        // Only "DATA_EXTRACTED" is a success, and it returns the whole raw JSON
                        // string; "DATA_NOT_EXTRACTED", a missing result or any other value all
                        // give the same parsing error.
                        when (result) {
                            "DATA_NOT_EXTRACTED" -> {
                                mainThreadHandler.post {
                                    callback.onError(
                                        ResultCode.PARSING_ERROR.code,
                                        "Error parsing result"
                                    )
                                }

                            }
                            "DATA_EXTRACTED" -> {
                                mainThreadHandler.post {
                                    callback.onResult(resultStr)
                                }
                            }
                            else -> {
                                mainThreadHandler.post {
                                    callback.onError(
                                        ResultCode.PARSING_ERROR.code,
                                        "Error parsing result"
                                    )
                                }
                            }
                        }

                    } else {
                        mainThreadHandler.post {
                            callback.onError(
                                ResultCode.PARSING_ERROR.code,
                                "Network request returned an empty response"
                            )
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    mainThreadHandler.post {
                        callback.onError(
                            ResultCode.NETWORKING_ERROR.code,
                            "Timeout error"
                        )
                    }
                } catch (e: JSONException) {
                    mainThreadHandler.post {
                        callback.onError(
                            ResultCode.PARSING_ERROR.code,
                            "Error parsing result"
                        )
                    }
                } catch (e: IOException) {
                    // Only the IOException path logs the exception here before the error is
                    // posted.
                    ButtonSize.logError(e)
                    mainThreadHandler.post {
                        callback.onError(
                            ResultCode.NETWORKING_ERROR.code,
                            "Unknown error"
                        )
                    }
                } finally {
                    // Ends the per-call thread after this single request, the same way
                    // getClassification does.
                    looperThread.quitSafely()
                }
            }
        }
    }
}

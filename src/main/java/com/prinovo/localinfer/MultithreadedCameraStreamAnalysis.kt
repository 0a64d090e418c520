/*
 * Runs on-device ID document analysis over camera frames. Frames pushed through onUpdate go into
 * the shared cache, and worker threads poll it. Each worker runs a locator model to find and cut
 * the document, checks that its position holds steady across frames, then runs a classifier model
 * and reports a quality result through the callbacks. onStart loads the model bytes and starts the
 * workers, and onStop interrupts and joins them before cached frames are recycled. Frame size, the
 * quality streak and the slow-frame count are guarded by the instance lock, while stability state
 * uses atomics.
 */
package com.prinovo.localinfer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.prinovo.localinfer.obj.IdQuality
import com.prinovo.localinfer.obj.SdcResultJson
import com.prinovo.localinfer.utils.AnalysisUtils
import com.prinovo.localinfer.utils.LocalSdcManager
import com.prinovo.localinfer.utils.LocatorDecoder
import com.prinovo.sdk.a.SdkError
import com.prinovo.sdk.c.Logger
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.d.b.ObjectCache
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.ProtocolBase
import com.prinovo.sdk.protocol.ProtocolCallback
import com.prinovo.smartDocument.ImageCutOptions
import org.json.JSONObject
import org.tensorflow.lite.DataType
import org.tensorflow.lite.InterpreterApi
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class MultithreadedCameraStreamAnalysis : ProtocolBase {
    /**
     * Sets both the number of worker threads and the thread count each worker gives to its two
     * interpreters.
     */
    val threadCount: Int
    private lateinit var modelDirectory: File
    private lateinit var labelGroups: List<List<Int>>

    /**
     * Model bytes read by loadModels and shared by every worker's interpreters. They must be
     * loaded before initInterpreters runs, because it dereferences them with !!.
     */
    private var classifierBuffer: ByteBuffer? = null
    private var locatorBuffer: ByteBuffer? = null
    /**
     * Size of the last frame seen, zero until the first frame arrives. Workers compare it against
     * each new frame to find how much the frame was rescaled.
     */
    private var frameWidth = 0
    private var frameHeight = 0
    /**
     * Number of consecutive classified frames whose class equals featureQualityValue. Reset to
     * zero by any other class or by a frame that skips classification.
     */
    private var consecutiveQualityCount = 0
    private var slowFrameCount = 0
    /**
     * Target class ordinal that a frame streak must match. It is also used to turn FORM results
     * into NON_ID_PICTURE when the target is GOOD_ID.
     */
    private var featureQualityValue = IdQuality.GOOD_ID.ordinal

    /**
     * Stability state used by checkStability: the count of consecutive overlapping locations and
     * the last location seen.
     */
    private val stableFrameCount = AtomicInteger(INITIAL_COUNT)
    private val previousLocation = AtomicReference<RectF?>(null)

    /**
     * One slot per worker, holding null or a thread that may already have finished.
     */
    private var analysisThreads: Array<Thread?>
    /**
     * Margin added to the first classifier score before it is compared with the second one in
     * classifyId.
     */
    var similarityThreshold: Float

    /**
     * Set to false by the slow-device check, which makes each worker leave its loop after its
     * current locator call.
     */
    var isRunning: Boolean

    /**
     * The threshold starts from the base classifier value. If reading the margin throws, the base
     * value is kept.
     */
    constructor(threadCount: Int, callback: ProtocolCallback?) : super(callback) {
        this.threadCount = threadCount
        similarityThreshold = AnalysisUtils.classifierThreshold()
        isRunning = true
        cache = ObjectCache(threadCount)
        analysisThreads = arrayOfNulls<Thread?>(threadCount)
        try {
            similarityThreshold =
                AnalysisUtils.classifierThreshold() + LocalSdcManager.getClassifierMargin().toFloat()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    /**
     * Builds a worker pool with a single worker.
     */
    constructor(callback: ProtocolCallback) : this(ONE, callback) {
        cache = ObjectCache(ONE)
        analysisThreads = arrayOfNulls<Thread?>(ONE)
    }

    override fun onLayout(rect: Rect?) {}

    override fun onMessage(msg: String?) {}

    /**
     * Clears the slots of threads that are no longer alive so that onStart can fill them again.
     * Live threads keep their slots.
     */
    override fun onPause() {
        for (a in analysisThreads.indices) {
            if (analysisThreads[a]?.isAlive != true) analysisThreads[a] = null
        }
    }

    override fun onStop() {
        Logger.log("local analysis close called")
        // The threads are stopped before cached frames are recycled. join blocks until each run
        // loop exits.
        for (i in analysisThreads.indices) {
            analysisThreads[i]?.interrupt()
            analysisThreads[i]?.join()
            Logger.log("thread " + analysisThreads[i]?.name + " is alive: " + analysisThreads[i]?.isAlive)
        }
        // Every cached frame's bitmap is recycled and its raw data dropped. This is safe only
        // after the joins above, once no worker can still be holding the frames.
        for (e in cache) {
            val bitmap = e.bitmap
            bitmap.recycle()
            e.rawData = null
        }
        cache.clear()
        if (locatorBuffer != null) locatorBuffer!!.clear()
        if (classifierBuffer != null) classifierBuffer!!.clear()
        labelGroups = emptyList()
    }

    /**
     * Succeeds only if onStart does. It then queues two identical gray 416x416 frames and returns
     * true without waiting for any result.
     */
    override fun isSupported(context: Context): Boolean {
        if (!this.onStart(context)) return false
        val queriesCount = 2
        val bitmap = Bitmap.createBitmap(416, 416, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(114, 114, 114))
        var i = 0
        while (i < queriesCount) {
            this.onUpdate(Au10Update(bitmap))
            i++
        }
        return true
    }

    /**
     * Frames are dropped once isReady is true. An interrupted put is logged, and the frame is
     * lost.
     */
    override fun onUpdate(update: Au10Update) {
        if (isReady) {
            return
        }
        try {
            cache.put(update)
        } catch (e: InterruptedException) {
            Logger.log(e)
        }
    }

    /**
     * A missing featureQualityValue key falls back to the GOOD_ID ordinal.
     */
    override fun onConfig(config: JSONObject?) {
        featureQualityValue =
            config?.optInt("featureQualityValue", IdQuality.GOOD_ID.ordinal)!!
    }

    /**
     * Order matters here: the label groups and model directory are set, the files and the feature
     * flag are checked, then the models are loaded before any worker is created, because workers
     * build their interpreters from the loaded buffers.
     */
    override fun onStart(context: Context?): Boolean {
        labelGroups = AnalysisUtils.readLabelGroups()
        modelDirectory = File(context?.filesDir, "models")

        if (!LocalSdcManager.localSdcFilesExist(context)) {
            current?.onError(SdkError.MISSING_MODEL_FILES, null)
            return false
        }

        if (!FeatureFlags.isEnabled("sdc")) {
            current?.onError(SdkError.MISSING_JWT_SCOPES, null)
            return false
        }

        loadModels(modelDirectory)

        // If a slot already holds a live thread, this returns true at once and starts nothing
        // more.
        for (i in analysisThreads.indices) {
            if (analysisThreads[i] != null && analysisThreads[i]!!.isAlive()) {
                Logger.log("local analysis already started")
                return true
            }
            val at = AnalysisThread()
            // On failure, the error has already been reported by initInterpreters. The partial
            // interpreters are closed and the workers started so far are interrupted and joined.
            if (!at.initInterpreters()) {
                at.closeInterpreters()
                for (j in 0 until i) {
                    analysisThreads[j]?.interrupt()
                    analysisThreads[j]?.join()
                }
                return false
            }
            analysisThreads[i] = Thread(at, "local-analysis-thread-$i")
            analysisThreads[i]?.start()
            Logger.log("thread " + analysisThreads[i]?.name + " called start")
        }

        running = true
        return true
    }

    /**
     * Synchronized because every worker calls it after each locator run. Example: three frames of
     * 450 ms bring slowFrameCount to 3 and report the error. A single 650 ms frame reports it at
     * once. Since the count only grows, every frame after the limit reports again.
     */
    @Synchronized
    fun checkDeviceSpeed(durationMs: Long) {
        if (isReady) {
            return
        }

        if (durationMs > SLOW_FRAME_MS) {
            slowFrameCount++
        }

        if (slowFrameCount >= SLOW_FRAME_LIMIT || durationMs > SLOW_FRAME_HARD_MS) {
            AnalysisUtils.reportSlowFrame(durationMs.toInt())
            current?.onError(SdkError.DEVICE_TOO_SLOW_FOR_INTERPRETER, null)
        }
    }

    private fun loadModels(modelDirectory: File) {
        locatorBuffer = AnalysisUtils.loadBuffer(File(modelDirectory, "idloc.tflite"))
        classifierBuffer =
            AnalysisUtils.loadBuffer(File(modelDirectory, "au10model.tflite"))
    }

    /**
     * Example with a GOOD_ID target: GOOD_ID, then GOOD_ID gives counts 1 and 2, and this returns
     * true on the second frame. A BAD_ID in between sets the count back to 0.
     */
    @Synchronized
    private fun updateQualityStreak(classValue: Int): Boolean {
        if (classValue == featureQualityValue) {
            consecutiveQualityCount++
        } else {
            consecutiveQualityCount = INITIAL_COUNT
        }

        return consecutiveQualityCount >= 2
    }

    /**
     * The first located frame is only stored. The new location is divided by the scale to bring it
     * into the previous frame's coordinates: with a 1280 to 640 width change, scaleX is 0.5 and a
     * left edge of 100 becomes 200. True comes once the count reaches 3, that is, on the fourth
     * consecutive overlapping location. A null location leaves all state unchanged.
     */
    private fun checkStability(scaledLocation: RectF?, scaleX: Float, scaleY: Float): Boolean {
        if (scaledLocation == null) {
            return false
        }

        if (previousLocation.get() == null) {
            previousLocation.set(scaledLocation)
            return false
        }

        val currentLocation = RectF(
            scaledLocation.left / scaleX, scaledLocation.top / scaleY,
            scaledLocation.right / scaleX, scaledLocation.bottom / scaleY
        )

        if (AnalysisUtils.overlapRatio(currentLocation, previousLocation.get()!!) > AnalysisUtils.stabilityThreshold()) {
            stableFrameCount.incrementAndGet()
        } else {
            stableFrameCount.getAndSet(INITIAL_COUNT)
        }

        previousLocation.set(scaledLocation)

        return stableFrameCount.get() >= STABLE_FRAME_THRESHOLD
    }

    /**
     * Lets a worker pass its own classifier as a lambda. It returns a class ordinal, or -1.
     */
    fun interface ClassifierEvaluator {
        fun forClassifierEvaluation(classifierInput: Bitmap): Int
    }

    /**
     * Reports a result for every frame that reaches this point. It returns true only when the
     * bitmap is left unrecycled after a quality streak or a stop request.
     */
    private fun handleClassification(
        passedStabilityLatch: Boolean, hasStopRequested: Boolean,
        sdcResult: SdcResultJson, query: ZalleFenQuery,
        update: Au10Update,
        bitmap: Bitmap,
        classifier: ClassifierEvaluator
    ): Boolean {
        val `object` = query.objectLocation
        sdcResult.setObjectLocation(`object`)

        // The && binds first, so a frame skips classification when it is neither stable nor
        // stopped, or when its cut is not OK. The streak is reset in both cases, but the early
        // result is sent only while not ready.
        if (passedStabilityLatch.not() && hasStopRequested.not() || query.cutState != ImageCutOptions.IMAGE_CUT_OK) {
            synchronized(this) { consecutiveQualityCount = INITIAL_COUNT }
            if (!isReady) {
                sdcResult.setIncompleteIdState(query.cutState)
                if (query.cutState == ImageCutOptions.IMAGE_CUT_NA) {
                    sdcResult.setImageQualityValue(IdQuality.NON_ID_PICTURE.ordinal)
                }
                Logger.log(sdcResult.toJson().toString())
                original?.onResult(update, sdcResult.toJson(), 0)
                bitmap.recycle()
                return false
            }
        }

        // With no location, quality 2 and the IMAGE_CUT_NA state are reported without classifying.
        if (`object` == null) {
            sdcResult.setImageQualityValue(2)
            sdcResult.setIncompleteIdState(ImageCutOptions.IMAGE_CUT_NA)
            original?.onResult(update, sdcResult.toJson(), 0)
            return false
        }

        val classifierInput = AnalysisUtils.cropBitmap(`object`, bitmap, query.rotation)

        val classificationStart = SystemClock.uptimeMillis()
        val classValue = classifier.forClassifierEvaluation(classifierInput)
        val classificationEnd = SystemClock.uptimeMillis()

        // The crop may return the input bitmap itself, so only a separate copy is recycled here.
        if (classifierInput != bitmap) {
            classifierInput.recycle()
        }

        sdcResult.setImageQualityValue(classValue)
        sdcResult.setDevQualityDuration((classificationEnd - classificationStart).toInt())

        val isQualityAchieved: Boolean = updateQualityStreak(classValue)

        // A NON_ID_PICTURE class overrides the locator's cut state with IMAGE_CUT_NA.
        if (classValue != IdQuality.NON_ID_PICTURE.ordinal) {
            sdcResult.setIncompleteIdState(query.cutState)
        } else {
            sdcResult.setIncompleteIdState(ImageCutOptions.IMAGE_CUT_NA)
        }

        Logger.log(sdcResult.toJson().toString())
        // Parsed as (!isReady && isQualityAchieved) || hasStopRequested. In that case the result
        // is sent and the bitmap stays alive.
        if (!isReady && isQualityAchieved || hasStopRequested) {
            original?.onResult(update, sdcResult.toJson(), 0)
            return true
        }
        original?.onResult(update, sdcResult.toJson(), 0)
        bitmap.recycle()
        return false
    }

    /**
     * Frames that were already recycled are skipped. Once isReady is true, each frame is recycled
     * and skipped.
     */
    private fun isBitmapRecycledOrStopped(bitmap: Bitmap): Boolean {
        if (bitmap.isRecycled) {
            return true
        }
        if (isReady) {
            bitmap.recycle()
            return true
        }
        return false
    }

    /**
     * Each worker owns its interpreters, tensor buffers and output arrays, so inference itself
     * needs no locking. Only the outer instance's shared state is synchronized.
     */
    private inner class AnalysisThread : Runnable {
        var locatorImage: TensorImage? = null
        var classifierImage: TensorImage? = null
        var locatorInputBuffer: TensorBuffer? = null
        var classifierInputBuffer: TensorBuffer? = null

        var locatorInterpreter: InterpreterApi? = null
        var classifierInterpreter: InterpreterApi? = null

        var imageProcessor: ImageProcessor? = null

        // fires when locator inference takes longer than the hard limit
        val deviceSpeedCheck = Runnable {
            if (!isReady) {
                current?.onError(SdkError.DEVICE_TOO_SLOW_FOR_INTERPRETER, null)
                // Stopping through isRunning affects every worker, not just the one whose
                // inference ran slow.
                isRunning = false
                AnalysisUtils.reportSlowFrame(null)
            }
        }

        /**
         * Runs deviceSpeedCheck on the main thread, so it can fire while this worker is still
         * blocked in inference.
         */
        var mainHandler = Handler(Looper.getMainLooper())

        /**
         * Locator output with shape [1][3549][9]. It is rewritten by every run and read only by
         * LocatorDecoder.
         */
        var locatorOutput: Array<Array<FloatArray>> =
            arrayOf(Array(3549) {
                FloatArray(9)
            })

        /**
         * Classifier scores with shape [1][4]. classifyId compares index 0 with index 1.
         */
        var classifierOutput: Array<FloatArray> = arrayOf(FloatArray(4))

        /**
         * Creates float input buffers of 1x640x640x3 and 1x224x224x3. The processor resizes
         * bilinearly to 224 and divides by 255, mapping pixel values from 0..255 to 0..1. Only the
         * locator gets the delegate. Both interpreters use the system runtime only.
         */
        fun initInterpreters(): Boolean {
            val dataType = DataType.FLOAT32

            locatorImage = TensorImage(dataType)
            classifierImage = TensorImage(dataType)

            locatorInputBuffer =
                TensorBuffer.createFixedSize(intArrayOf(ONE, LOCATOR_INPUT_SIZE, LOCATOR_INPUT_SIZE, 3), dataType)
            classifierInputBuffer =
                TensorBuffer.createFixedSize(intArrayOf(ONE, CLASSIFIER_INPUT_SIZE, CLASSIFIER_INPUT_SIZE, 3), dataType)

            imageProcessor = ImageProcessor.Builder()
                .add(ResizeOp(CLASSIFIER_INPUT_SIZE, CLASSIFIER_INPUT_SIZE, ResizeOp.ResizeMethod.BILINEAR))
                .add(NormalizeOp(0f, MAX_PIXEL_VALUE))
                .build()

            val interpreterOptionLocator = InterpreterApi.Options()
            interpreterOptionLocator.addDelegate(AnalysisUtils.createDelegate())
            interpreterOptionLocator.setNumThreads(threadCount)
            interpreterOptionLocator.setRuntime(InterpreterApi.Options.TfLiteRuntime.FROM_SYSTEM_ONLY)

            val interpreterOptionClassifier = InterpreterApi.Options()
            interpreterOptionClassifier.setNumThreads(threadCount)
            interpreterOptionClassifier.setRuntime(InterpreterApi.Options.TfLiteRuntime.FROM_SYSTEM_ONLY)

            try {
                locatorInterpreter = InterpreterApi.create(locatorBuffer!!, interpreterOptionLocator)
                classifierInterpreter = InterpreterApi.create(classifierBuffer!!, interpreterOptionClassifier)
            } catch (e: Exception) {
                Logger.log(e)
                current?.onError(SdkError.INTERPRETER_INSTANTIATION_FAILED, e)
                return false
            }

            return true
        }

        /**
         * The 50 ms poll timeout lets an idle worker notice an interrupt quickly. An interrupt
         * during the poll throws and ends the loop. The interpreters are closed on every exit path
         * that reaches the end of run.
         */
        override fun run() {
            while (!Thread.interrupted()) {
                try {
                    val update = cache.poll(50L, TimeUnit.MILLISECONDS)
                    if (update == null) {
                        continue
                    }
                    val bitmap = update.bitmap

                    if (isBitmapRecycledOrStopped(bitmap)) continue

                    var scaleX = 1f
                    var scaleY = 1f

                    // Frame size is shared by all workers, so it is read and updated under the
                    // outer lock. A change is detected by width only: 1280x720 to 640x360 gives
                    // scales of 0.5 and 0.5.
                    synchronized(this@MultithreadedCameraStreamAnalysis) {
                        if (frameWidth == 0) { //save it for next frames
                            frameWidth = bitmap.width
                            frameHeight = bitmap.height
                        }

                        if (bitmap.width != frameWidth) { //frame size changed, rescale against the previous one
                            scaleX = bitmap.width.toFloat() / frameWidth
                            scaleY = bitmap.height.toFloat() / frameHeight
                            frameWidth = bitmap.width
                            frameHeight = bitmap.height
                        }
                    }

                    val prepBitmap = AnalysisUtils.prepareBitmap(bitmap)
                    // The crop duration covers only locateId, not prepareBitmap.
                    val queryStart = SystemClock.uptimeMillis()
                    val query = this.locateId(prepBitmap)
                    update.image?.close() //close the camera image, since it's no longer needed
                    val queryEnd = SystemClock.uptimeMillis()

                    if (!isRunning) {
                        break
                    }

                    val passedStabilityLatch: Boolean =
                        checkStability(query.objectLocation, scaleX, scaleY)

                    Logger.log("passedStabilityLatch $passedStabilityLatch")

                    val sdcResult = SdcResultJson()

                    // IMAGE_TOO_CLOSE is reported as 0, and every other cut state as 1.
                    sdcResult.setIdTooCloseValue(if (query.cutState == ImageCutOptions.IMAGE_TOO_CLOSE) 0 else ONE)
                    sdcResult.setIdRotationValue(query.rotation)
                    sdcResult.setDevCropDuration((queryEnd - queryStart).toInt())

                    if (prepBitmap.isRecycled) {
                        continue
                    }

                    // Read once, so that both checks in handleClassification see the same value.
                    val hasStopRequested = isStopRequested

                    handleClassification(
                        passedStabilityLatch,
                        hasStopRequested,
                        sdcResult,
                        query,
                        update,
                        prepBitmap
                    ) { classifierInput -> this.classifyId(classifierInput) }
                } catch (e: InterruptedException) {
                    break
                }
            }

            Logger.log("AnalysisThread called close")
            this.closeInterpreters()
        }

        /**
         * The pending speed check is removed first so it cannot fire after the interpreters are
         * released. Nulling them makes classifyId report an error if it is called later.
         */
        fun closeInterpreters() {
            mainHandler.removeCallbacks(deviceSpeedCheck) //drop a pending speed check before releasing the interpreters
            locatorInterpreter?.close()
            classifierInterpreter?.close()
            locatorInterpreter = null
            classifierInterpreter = null
        }

        /**
         * Returns -1 and reports an error when no classifier exists. Otherwise it loads the
         * bitmap, resizes and normalizes it, copies it into the fixed input buffer and runs the
         * model.
         */
        private fun classifyId(classifierInput: Bitmap): Int {
            if (null == classifierInterpreter) {
                Logger.log("ID classifier not initialized.")
                current?.onError(SdkError.LOCAL_SDC_CLASSIFICATION_FAILED, null)
                return -1
            }

            classifierImage?.load(classifierInput)

            imageProcessor?.process(classifierImage)?.let {
                classifierInputBuffer?.loadBuffer(it.buffer)
            }

            classifierImage?.buffer?.clear()

            classifierInterpreter?.run(classifierInputBuffer?.buffer, classifierOutput)
            classifierInputBuffer?.buffer?.clear()

            var result = LocatorDecoder.decodeClass(classifierOutput[0])
            // NON_ID_PICTURE and FORM are returned as decoded, except that FORM becomes
            // NON_ID_PICTURE when the target is GOOD_ID.
            if (result == IdQuality.NON_ID_PICTURE.ordinal || result == IdQuality.FORM.ordinal) {
                result =
                    if (featureQualityValue == IdQuality.GOOD_ID.ordinal && result == IdQuality.FORM.ordinal) {
                        IdQuality.NON_ID_PICTURE.ordinal
                    } else {
                        result
                    }
                return result
            }

            // GOOD_ID needs the second score to beat the first by more than the threshold.
            // Example: scores 0.4 and 0.5 with a threshold of 0.2 give 0.6 > 0.5, so BAD_ID. With
            // a threshold of 0.05 they give 0.45, so GOOD_ID.
            if (classifierOutput[0][0] + similarityThreshold > classifierOutput[0][1]) {
                result = IdQuality.BAD_ID.ordinal
            } else {
                result = IdQuality.GOOD_ID.ordinal
            }

            return result
        }

        /**
         * The first part of the runLocator pair feeds the interpreter, and the second part goes to
         * the decoder together with the source size and label groups.
         */
        private fun locateId(bitmap: Bitmap): ZalleFenQuery {
            val sourceHeight = bitmap.height
            val sourceWidth = bitmap.width

            val start = SystemClock.uptimeMillis()

            val pair = AnalysisUtils.runLocator(bitmap)

            // Posted just before inference and removed right after it, so the check fires only if
            // the run blocks for longer than 600 ms.
            mainHandler.postDelayed(deviceSpeedCheck, SLOW_FRAME_HARD_MS)

            locatorInterpreter?.run(pair.first.buffer, locatorOutput)
            mainHandler.removeCallbacks(deviceSpeedCheck)

            val end = SystemClock.uptimeMillis()
            pair.first.buffer.clear()

            // The duration includes runLocator preprocessing, not just inference.
            val duration = end - start
            Logger.log("locator model inference duration: $duration")
            checkDeviceSpeed(duration)
            locatorInputBuffer?.buffer?.clear()

            val result = LocatorDecoder.decodeLocation(
                locatorOutput, pair.second,
                sourceWidth, sourceHeight, labelGroups, isStopRequested
            )

            return result
        }
    }

    companion object {
        private const val SLOW_FRAME_LIMIT = 3
        const val LOCATOR_INPUT_SIZE: Int = 640
        const val CLASSIFIER_INPUT_SIZE: Int = 224

        private const val THREAD_LIMIT = 3
        private const val DUPLICATE_FRAME_COUNT = 2
        private const val INITIAL_COUNT = 0
        private const val MAX_PIXEL_VALUE = 255f

        private const val ONE = 1
        private const val STABLE_FRAME_THRESHOLD = 3

        /**
         * Locator runs above 400 ms count toward SLOW_FRAME_LIMIT. A run above 600 ms reports on
         * its own and also trips the main-thread check.
         */
        private const val SLOW_FRAME_MS: Long = 400

        private const val SLOW_FRAME_HARD_MS = 600L
    }
}

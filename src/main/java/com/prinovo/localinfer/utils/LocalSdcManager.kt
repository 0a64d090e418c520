package com.prinovo.localinfer.utils

import android.content.Context
import com.prinovo.localinfer.MultithreadedCameraStreamAnalysis
import com.prinovo.sdk.abstractions.ButtonSize
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.CoreExtras
import com.prinovo.sdk.errors.ErrorCode
import com.prinovo.sdk.logging.Logger
import com.prinovo.sdk.network.NetworkClient
import com.prinovo.sdk.protocol.FeatureSessionError
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstall
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.Executors
import kotlin.text.Charsets.UTF_8
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles operations related to downloading, managing and accessing local SDC models
 */
object LocalSdcManager : ButtonSize() {

    /**
     * A callback reporting the result of an operation.
     *
     * [completedSuccessfully] is called when the operation ends, with true on success,
     * otherwise false, together with a [FeatureSessionError] if one occurred.
     *
     */
    fun interface OperationStatus {
        fun completedSuccessfully(success: Boolean, e: FeatureSessionError?)
    }

    const val MODELS_DIR_NAME = "models"
    const val LOCATOR_FILE_NAME = "idloc.tflite"
    const val CLASSIFIER_FILE_NAME = "au10model.tflite"
    private const val SDC_BASE_PATH = "/webmodels/sdc/v2"
    private const val PARAMETERS_REMOTE_PATH = "/latest/parameters.json"
    private const val LOCATOR_REMOTE_PATH ="/latest/detector/tflite/$LOCATOR_FILE_NAME"
    private const val CLASSIFIER_REMOTE_PATH = "/latest/classifier/tflite/$CLASSIFIER_FILE_NAME"
    private const val VERSION_FILE_NAME = "ver.txt"
    private const val VERSION_KEY = "Version"
    private const val CLASSIFIER_MARGIN_KEY = "Classifier_margin"

    private var appDirectory : String = ""

    /**
     * initialize Google Play Dynamic Module services
     * to facilitate downloading and installing dynamic modules and initializing Tensorflow.
     * you need to validate that initialization was complete before any other action is made using the library.
     *
     * @param context the Context to use for triggering the download operation
     * @param status an implementation of [OperationStatus] to be triggered by
     * the result of the initialization.
     */
    fun initialize(context: Context, status: OperationStatus) {
        // Stored here so that later calls made with a null context can still resolve the models
        // directory.
        appDirectory = File(context.filesDir.toString()).toString()
        val optionalModuleApi = jd.a_2.a(context)

        val moduleInstallClient = ModuleInstall.getClient(context)

        moduleInstallClient
            .areModulesAvailable(optionalModuleApi)
            .i  { task ->

                if (task.l() != null) {
                    status.completedSuccessfully(false, FeatureSessionError(task.l()?.localizedMessage))
                    return@i
                }

                // Statuses 0 and 1 go on to TensorFlow initialization. Every other status reports
                // MISSING_TENSOR_FLOW_LITE_SUPPORT.
                when ((task.m() as ModuleAvailabilityResponse).availabilityStatus) {
                    0, 1 -> {
                        //now that we know modules are available, we can init tensorflow
                        val moduleDownloadTask = jd.a_2.b(context, gd.b_2.a().a())
                        moduleDownloadTask
                            .i { downloadTask ->
                                if (downloadTask.l() != null) {
                                    status.completedSuccessfully(false, FeatureSessionError(downloadTask.l()?.localizedMessage))
                                } else {
                                    setTfLiteInitialized(true)
                                    status.completedSuccessfully(true, null)
                                }
                            }
                    }

                    2 -> status.completedSuccessfully(false, FeatureSessionError(ErrorCode.MISSING_TENSOR_FLOW_LITE_SUPPORT))

                    else -> status.completedSuccessfully(false, FeatureSessionError(ErrorCode.MISSING_TENSOR_FLOW_LITE_SUPPORT))
                }
            }
    }

    /**
     * deletes the locally stored SDC models.
     *
     * @param context used to resolve the app files directory if the manager was not initialized
     * @return true if the models directory was deleted, false otherwise
     */
    fun deleteLocalSdcFiles(context: Context? = null): Boolean {
        // appDirectory comes from the context only when the flag is unset and appDirectory is
        // empty. With neither available, nothing is deleted.
        if (getTfLiteInitialized().not())
            if (appDirectory.isEmpty()) {
                context?.let { appDirectory = File(it.filesDir.toString()).toString() } ?: run {
                    return false
                }
            }
        return File(appDirectory, MODELS_DIR_NAME).deleteRecursively()
    }

    /**
     * downloads the SDC models and the model parameters from the server.
     *
     * @param context used to resolve the app files directory if the manager was not initialized
     * @param status an implementation of [OperationStatus] to be triggered by
     * results or errors in communication with the SDC server.
     */
    fun downloadLocalSdcFiles(context: Context? = null, status: OperationStatus?){
        if (getTfLiteInitialized().not())
            if (appDirectory.isEmpty()) {
                context?.let { appDirectory = File(it.filesDir.toString()).toString() } ?: run {
                    status?.completedSuccessfully(false, FeatureSessionError("downloading models without initializing LocalSdcManager, or providing context"))
                    return
                }
            }

        // Each download, and the parameters, flags itself complete under the lock. Whichever
        // finishes last reports success to status, and only the first result is reported.
        val lock = Any()
        var isParametersDownloadComplete = false
        var isLocatorDownloadComplete = false
        var isClassifierDownloadComplete = false
        var isReported = false

        fun report(success: Boolean, e: FeatureSessionError?) {
            val isFirst = synchronized(lock) {
                val first = !isReported
                isReported = true
                first
            }
            if (isFirst) status?.completedSuccessfully(success, e)
        }

        // Runs on its own thread, in parallel with both model downloads. Its outcome gates the
        // success reported by them.
        LocalSdcManager.fetchParameters { parameters ->
            try {
                // downloadParameters turns any download error into an empty array, so an empty
                // result is treated as failure here.
                if (String(parameters as ByteArray, UTF_8).isEmpty()) {
                    report(false, FeatureSessionError("Failed to retrieve version data"))
                    return@fetchParameters
                }

                // Stored raw. getClassifierMargin and readLocalVersion later parse this file as
                // JSON for the Version and Classifier_margin keys.
                LocalSdcManager.writeModelFile(VERSION_FILE_NAME, parameters)
                val allComplete = synchronized(lock) {
                    isParametersDownloadComplete = true
                    isLocatorDownloadComplete && isClassifierDownloadComplete
                }
                if (allComplete) report(true, null)
            } catch (e: IOException) {
                e.printStackTrace()
                report(false, FeatureSessionError("Failed to save version data"))
            }
        }

        LocalSdcManager.fetchModelFiles( CLASSIFIER_REMOTE_PATH) { success, e ->
            if (!success) {
                report(false, e)
                Logger.log("failed to dl classifier")
            } else {
                val allComplete = synchronized(lock) {
                    isClassifierDownloadComplete = true
                    isLocatorDownloadComplete && isParametersDownloadComplete
                }
                Logger.log("dl classifier complete")
                if (allComplete) {
                    report(true, e)
                }

            }
        }

        LocalSdcManager.fetchModelFiles( LOCATOR_REMOTE_PATH) { success, e ->
            if (!success) {
                report(false, e)
                Logger.log("failed to dl locator")
            } else {
                val allComplete = synchronized(lock) {
                    isLocatorDownloadComplete = true
                    isClassifierDownloadComplete && isParametersDownloadComplete
                }
                Logger.log("dl locator complete")
                if (allComplete) {
                    report(true, e)
                }

            }
        }
    }

    /**
     * @return true if models are present on device, false otherwise
     *
     * @param context used to resolve the app files directory if the manager was not initialized
     */
    override fun localSdcFilesExist(context: Context?) : Boolean {
        if (getTfLiteInitialized().not())
            if (appDirectory.isEmpty()) {
                context?.let { appDirectory = File(it.filesDir.toString()).toString() } ?: run {
                    return false
                }
            }
        val localdir = File(appDirectory, MODELS_DIR_NAME)
        // directory doesn't exist, downloading needed
        if (!localdir.exists()) {
            return false
        }

        // Unlike latestLocalSdcFilesAvailable, a zero-length model file counts as missing here.
        val localLocatorExists = File(localdir, LOCATOR_FILE_NAME).exists() && File(localdir, LOCATOR_FILE_NAME).length() != 0L
        val localClassifierExists = File(localdir, CLASSIFIER_FILE_NAME).exists() && File(localdir, CLASSIFIER_FILE_NAME).length() != 0L

        // if either file is missing, downloading needed
        return localLocatorExists && localClassifierExists
    }

    /**
     * @return the classifier_margin saved in the version file if available, or default fixed value of .25
     */
    fun getClassifierMargin(): Double {
        // This default is returned when the directory or version file is absent, or when parsing
        // or the key lookup throws.
        val defaultClassifierMargin = 0.25
        val localDir = File(appDirectory, MODELS_DIR_NAME)
        // directory doesn't exist, use default
        if (!localDir.exists()) {
            return defaultClassifierMargin
        }

        //version file doesn't exist
        if (!(File(localDir, VERSION_FILE_NAME).exists())) {
            return defaultClassifierMargin
        }

        //try to get classifier margin
        var returnValue = defaultClassifierMargin
        try {
            returnValue = JSONObject(File(localDir, VERSION_FILE_NAME).readBytes().toString(UTF_8)).getDouble(CLASSIFIER_MARGIN_KEY)
        }
        catch (e: Exception) {
            Logger.log(e)
        }
        return returnValue

    }

    /**
     * reports through [status] true if the local models are the most up to date, false otherwise
     *
     * @param context used to resolve the app files directory if the manager was not initialized
     * @param status an implementation of [OperationStatus] to be triggered by
     * results or errors in communication with the SDC server.
     */
    fun latestLocalSdcFilesAvailable(context: Context? = null, status: OperationStatus){
        if (getTfLiteInitialized().not())
            if (appDirectory.isEmpty()) {
                context?.let{ appDirectory = File(it.filesDir.toString()).toString() } ?: run {
                    status.completedSuccessfully(false, FeatureSessionError("downloading models without initializing LocalSdcManager, or providing context"))
                    return
                }
            }
        val localdir = File(appDirectory, MODELS_DIR_NAME)

        // directory doesn't exist, downloading needed
        if (!localdir.exists()) {
            status.completedSuccessfully(false, null)
            return
        }

        // Only existence is checked here; a zero-length file still passes.
        val localLocatorExists = File(localdir, LOCATOR_FILE_NAME).exists()
        val localClassifierExists = File(localdir, CLASSIFIER_FILE_NAME).exists()

        // if either file is missing, downloading needed
        if (!localLocatorExists || !localClassifierExists) {
            status.completedSuccessfully(false, null)
            return
        }

        // checkRemoteVersion reports true when the local copy is outdated, so the value is
        // inverted: status receives true when the local models are current.
        this.checkRemoteVersion {
            status.completedSuccessfully(!(it as Boolean), null)
        }

    }

    /**
     * Start the warmup process - will call [initialize], then [latestLocalSdcFilesAvailable],
     * then [downloadLocalSdcFiles] if the local models are outdated, and finally warm up the analyzer
     *
     * @param context the Context to use for triggering the download operation
     * @param status an implementation of [OperationStatus] to be triggered by
     * results or errors in communication with the SDC server.
     */
    fun warmup(context: Context, status: OperationStatus) {
        // Runs on a new thread so the caller is not blocked. Every result arrives on background
        // threads.
        val runnable = Runnable { initializeWithCallback(context, status) }
            val thread = Thread(runnable)
            thread.start()
    }

    private fun initializeWithCallback(context: Context, status: OperationStatus) {
        initialize(context) { success, e -> this.onInitialModelsChecked(status, context, success, e) }
    }

    private fun onInitialModelsChecked(
        status: OperationStatus,
        context: Context,
        success: Boolean,
        e: FeatureSessionError?
    ) {
        if (success) {
            // A null context works here because initialize has already set appDirectory.
            latestLocalSdcFilesAvailable(null) { isLatest: Boolean, err: FeatureSessionError? ->
                this.onInitializeResult(context, status, isLatest, err)
            }
        } else {
            status.completedSuccessfully(false, e)
        }
    }

    private fun onInitializeResult(
        context: Context,
        status: OperationStatus,
        isLatest: Boolean,
        err: FeatureSessionError?
    ) {
        if (isLatest) {
            warmupAnalyzer(context) { success: Boolean, error: FeatureSessionError? ->
                this.forwardCompletion(
                    status,
                    success,
                    error
                )
            }
        } else {
            // Outdated or missing models are downloaded before the analyzer is warmed up.
            downloadLocalSdcFiles(null) { success: Boolean, err1: FeatureSessionError? ->
                this.onLatestModelsChecked(
                    context,
                    status,
                    success,
                    err1
                )
            }
        }
    }

    private fun forwardCompletion(status: OperationStatus, success: Boolean, error: FeatureSessionError?) {
        status.completedSuccessfully(success, error)
    }

    private fun onLatestModelsChecked(
        context: Context,
        status: OperationStatus,
        success: Boolean,
        err: FeatureSessionError?
    ) {
        if (success) {
            warmupAnalyzer(context) { isWarmedUp, error -> this.reportResult(status, isWarmedUp, error) }
        } else {
            status.completedSuccessfully(false, err)
        }
    }

    private fun reportResult(status: OperationStatus, isWarmedUp: Boolean, error: FeatureSessionError?) {
        status.completedSuccessfully(isWarmedUp, error)
    }

    private fun fetchModelFiles(remotePath: String, status: OperationStatus) {
        val apiUrl = Au10xCore.getSessionClaims().apiUrl
        // A fresh single-thread executor per call lets the classifier and the locator download
        // concurrently.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { this.downloadModelFile(apiUrl, remotePath, status) }
    }

    private fun downloadModelFile(url: String, remotePath: String, status: OperationStatus?) {
        // Example: apiUrl + "/webmodels/sdc/v2" + "/latest/detector/tflite/idloc.tflite".
        val downloadPath = url + SDC_BASE_PATH + remotePath
        val headers: MutableMap<String, String?> = HashMap()
        headers["Authorization"] = "Bearer " + Au10xCore.getJwt()

        try {
            val response = NetworkClient.download(downloadPath, null, headers, null)

            if (response.isNotEmpty()) {
                try {
                    // Saved under the last path segment, for example "idloc.tflite". These are the
                    // names that localSdcFilesExist checks.
                    writeModelFile(remotePath, response)
                    status?.completedSuccessfully(true, null)
                } catch (e: IOException) {
                    // Failed to save file
                    e.printStackTrace()
                    val sessionError = FeatureSessionError("Failed to save files")
                    sessionError.setFailureReason(e.message)
                    status?.completedSuccessfully(false, sessionError)
                }
            } else {
                // Response is empty
                status?.completedSuccessfully(false, FeatureSessionError("server returned empty result"))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            val sessionError = FeatureSessionError("Failed to download files")
            sessionError.setFailureReason(e.message)
            status?.completedSuccessfully(false, sessionError)
        }
    }

    /**
     * writes [data] into the models directory, under the last segment of [remotePath]
     */
    @Throws(IOException::class)
    private fun writeModelFile(remotePath: String, data: ByteArray) {
        val outputDir = File(appDirectory, MODELS_DIR_NAME)
        outputDir.mkdir()

        // For "ver.txt", which has no slash, the whole string is used as the name.
        val fileName = remotePath.split("/").last()

        // An existing file is removed first so that createNewFile can succeed and the new data
        // replaces the old.
        val file = File(outputDir, fileName).apply {
            if (exists())
                delete()
        }

        if (file.createNewFile()) {
            BufferedOutputStream(FileOutputStream(file)).use { outputStream ->
                outputStream.write(data)
                outputStream.flush()
            }
        }

    }

    private fun fetchParameters(callback: ResultCallback) {
        // Parameters come from globalApiUrl, while the model files come from apiUrl.
        val apiUrl = Au10xCore.getSessionClaims().globalApiUrl
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { this.downloadParameters(apiUrl, callback) }
    }

    private fun downloadParameters(url: String, callback: ResultCallback) {
        val downloadPath = url + SDC_BASE_PATH + PARAMETERS_REMOTE_PATH
        val headers: MutableMap<String, String?> = HashMap()
        headers["Authorization"] = "Bearer " + Au10xCore.getJwt()

        try {
            val response = NetworkClient.download(downloadPath, null, headers, null)
            // A null response throws here and is caught below, so callers get an empty array for
            // it too.
            callback.onResult(response!!)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("download error")
            Logger.log(e)
            callback.onResult(ByteArray(0))
        }
    }

    private fun interface ResultCallback {
        fun onResult(result: Any)
    }

    private fun readLocalVersion(): String {
        val localdir = File(appDirectory, MODELS_DIR_NAME)

        if (!localdir.exists() || !(File(localdir, VERSION_FILE_NAME).exists())) {
            // With no version file, this returns a non-blank value, so checkRemoteVersion goes on
            // to fetch the remote parameters.
            return "{}"
        }

        return try {
            JSONObject(File(localdir, VERSION_FILE_NAME).readBytes().toString(UTF_8)).getString(
                VERSION_KEY)
        } catch (e: Exception) {
            Logger.log(e)
            "{}"
        }

    }

    /**
     * compares the local version with the remote one, [callback] receives true if the local models are outdated
     */
    private fun checkRemoteVersion(callback: ResultCallback) {

        // local version
        val localVersion = this.readLocalVersion()
        // A blank local version is reported as not outdated.
        if (localVersion.isBlank()) {
            callback.onResult(false)
        }
        else
        {
            lateinit var remoteVersion: String

            fetchParameters { result: Any ->
                val jsonObject: JSONObject
                try {
                    // An empty array from a failed download fails to parse here, and the result is
                    // reported as not outdated.
                    jsonObject = JSONObject((result as ByteArray).toString(UTF_8))
                } catch (e: JSONException) {
                    // Failed to create a remote object
                    callback.onResult(false)
                    return@fetchParameters
                }

                remoteVersion = jsonObject.getString(VERSION_KEY)


                if (remoteVersion.isBlank()) {
                    callback.onResult(false)
                    return@fetchParameters
                }

                // Compares the first three dot-separated parts, as numbers when both parse, and stops
                // at the first difference. Example: local "1.2.3"
                // and remote "1.2.4" differ only in the third part, and "3" < "4", so the result
                // is outdated.
                val localSplit = localVersion.split(".")
                val remoteSplit = remoteVersion.split(".")

                // A local version with fewer than three parts, such as the missing-file value, is outdated.
                var isOutdated = localSplit.size < 3
                for (i in 0..2) {
                    if (isOutdated) {
                        break
                    }
                    if (localSplit[i] == remoteSplit[i]) {
                        continue
                    }

                    val localPart = localSplit[i].toIntOrNull()
                    val remotePart = remoteSplit[i].toIntOrNull()
                    isOutdated = if (localPart != null && remotePart != null) localPart < remotePart else localSplit[i] < remoteSplit[i]
                    break
                }

                callback.onResult(isOutdated)
            }
        }


    }

    private fun warmupAnalyzer(context: Context, status: OperationStatus) {
        val listener = OperationStatusListener(status)
        val analyzer = MultithreadedCameraStreamAnalysis(listener)
        Logger.log("analyzer created")
        // The analyzer is installed through CoreExtras, and status reports true, only when
        // isSupported accepts the application context. When it refuses, onStart has already
        // reported the error to status through the listener.
        context.applicationContext.let {
            if (analyzer.isSupported(it)) {
                CoreExtras.setAnalyzer(analyzer)
                Logger.log("analyzer warmed up")
                status.completedSuccessfully(true, null)
            }
        }
    }

}

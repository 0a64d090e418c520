/*
 * Sends a payload as a Retrofit call and reports the outcome to an optional callback, falling back
 * to WorkManager when the send fails in a way worth retrying. enqueue starts the asynchronous
 * call. On a thrown failure, or on a JSON error body whose status is 429 or 500 to 505,
 * retryFailedEnqueue builds a one-time worker from the open getters. It chains a mobile report
 * worker after that worker unless the failure was an IOException. Subclasses change the call,
 * worker class, input data, constraints, backoff and tag by overriding those getters.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.StringUtils
import com.garsatia.core.util.shouldExpeditedBeSet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * customerId and source are read only when building mobile report input, while apiKey and payload
 * feed both the live call and the retry worker.
 */
open class GarsatiaRequest(
    private val context: Context,
    private val apiKey: String?,
    private val payload: Any? = null,
    private val customerId: String? = "",
    private val source: String?
) {
    fun enqueue(callback: GarsatiaRequestCallback? = null) {

        val call = getCall()

        // A Retrofit Call can run only once, so an already executed call is reported as a failure
        // and nothing is sent.
        if (call?.isExecuted!!) {
            callback?.failure(GarsatiaError("This request is already enqueued"))
            return
        }

        call.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, throwable: Throwable) {
                // The text returned by the logger becomes the message handed to the callback.
                val message = LogUtils.log(throwable)

                // Report error
                val isIOException: Boolean = throwable is IOException
                // Status 0 marks a failure that produced no HTTP response, and date is the current
                // time in epoch milliseconds.
                val jsonError = GarsatiaJSONError(
                    message = throwable.message.orEmpty(),
                    status = 0,
                    date = System.currentTimeMillis(),
                )
                // An IOException schedules only the retry worker, while any other throwable also
                // chains the mobile report worker.
                retryFailedEnqueue(jsonError, isIOException)

                // The caller is told of the failure even though the scheduled worker may later
                // deliver the payload.
                callback?.failure(GarsatiaError(message))
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    callback?.success()
                } else {
                    try {
                        val gson = Gson()
                        // The status comes from the JSON error body, not the HTTP code. A missing
                        // body makes fromJson return null, and the caller still gets a failure.
                        val rawErrorBody = gson.fromJson<GarsatiaJSONError>(
                            response.errorBody()?.string(),
                            GarsatiaJSONError::class.java
                        )
                        // The callback receives the body's message before the status is examined,
                        // so every parsed error body produces one failure call, whatever its
                        // status.
                        rawErrorBody?.let {
                            val statusCode = it.status
                            val error = GarsatiaError(it.message)
                            callback?.failure(error)

                            // Only 429 and 500 to 505 schedule a retry, both with the mobile
                            // report because isIOException defaults to false; for example 503
                            // queues the worker and then the report, while 430 or 506 falls to the
                            // else branch and is only logged.
                            when (statusCode) {
                                in 1..199 -> {
                                    LogUtils.log("Request", it.status)
                                }
                                in 200..399 -> {
                                    LogUtils.log("Request", it.status)
                                }
                                in 400..428 -> {
                                    LogUtils.log("Request", it.status)
                                }
                                429 -> {
                                    retryFailedEnqueue(it)
                                }
                                in 450..499 -> {
                                    LogUtils.log("Request", it.status)
                                }
                                in 500..505 -> {
                                    retryFailedEnqueue(it)
                                }
                                else -> {
                                    LogUtils.log("We couldn't capture status code: $statusCode")
                                }
                            }
                        }
                        // Handles an empty error body, where nothing was parsed, using the HTTP
                        // code instead.
                        if (rawErrorBody == null) {
                            callback?.failure(GarsatiaError("Request failed with status ${response.code()}"))
                        }
                    } catch (exception: JsonSyntaxException) {
                        // A body that is not valid JSON for GarsatiaJSONError is reported to the
                        // callback as a failure.
                        LogUtils.log("An unexpected object came from an answer. Couldn't parse.")
                        callback?.failure(GarsatiaError("Request failed with status ${response.code()}"))
                    }
                }
            }
        })
    }

    // Retrieve call
    open fun getCall(): Call<Void>? {
        return getEndpointService().doData("token " + apiKey, payload)
    }

    // Generates a worker request
    // input data: API key and payload for the worker
    // constraints: add a requirement that a network connection must be available
    // retry backoff policy: exponential backoff if the worker runs unsuccessfully
    // queues up worker, followed by a mobile report unless the failure was an IOException
    open fun retryFailedEnqueue(garsatiaError: GarsatiaJSONError, isIOException: Boolean = false) {
        // Both work requests get their settings from the overridable getters, so a subclass
        // changes what is retried without touching this method; WorkManager raises any backoff
        // below its own minimum to that minimum.
        val myRequest = OneTimeWorkRequest.Builder(getWorkerClass())
            .setInputData(getInputData())
            .setConstraints(getConstraints())
            .shouldExpeditedBeSet()
            .setBackoffCriteria(
                getBackoffCriteria().first,
                getBackoffCriteria().second,
                getBackoffCriteria().third
            )
            .addTag(getWorkerTag())
            .build()

        // In the chained case, WorkManager runs the report worker only after the request worker
        // finishes successfully.
        when (isIOException) {
            true -> {
                WorkManager.getInstance(context)
                    .beginWith(myRequest)
                    .enqueue()
            }
            else -> {
                // The report worker shares the constraints and backoff but carries no tag, so it
                // is not found by the request tag.
                val myMobileReportRequest = OneTimeWorkRequest.Builder(getMobileReportClass())
                    .setInputData(getMobileReportInputData(garsatiaError))
                    .setConstraints(getConstraints())
                    .shouldExpeditedBeSet()
                    .setBackoffCriteria(
                        getBackoffCriteria().first,
                        getBackoffCriteria().second,
                        getBackoffCriteria().third
                    )
                    .build()
                WorkManager.getInstance(context)
                    .beginWith(myRequest)
                    .then(myMobileReportRequest)
                    .enqueue()
            }
        }

    }

    // WorkManager data (fingerprint/data)
    open fun getWorkerClass(): Class<out ListenableWorker> = GarsatiaWorker::class.java

    // WorkManager data (mobile report)
    open fun getMobileReportClass(): Class<out ListenableWorker> = MobileReportWorker::class.java

    // Service call
    internal fun getEndpointService(): EndpointService {
        return EndpointService.getEndpointService()
    }

    // Worker constraints
    // Network type required indicating connection
    open fun getConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * The triple follows setBackoffCriteria's parameter order of policy, delay and unit, here
     * exponential starting from one second.
     */
    open fun getBackoffCriteria(): Triple<BackoffPolicy, Long, TimeUnit> =
        Triple(
            BackoffPolicy.EXPONENTIAL,
            1L,
            TimeUnit.SECONDS
        )

    // Generate input data
    // Data requires with primitive types
    open fun getInputData(): Data {
        // WorkManager Data holds only primitives and strings, so the payload is passed as a JSON
        // string.
        val gson = Gson()
        val jsonPayload = gson.toJson(payload)
        val builder = Data.Builder()
        return builder
            .putString("Api", apiKey)
            .putString("Payload", jsonPayload)
            .build()
    }

    // Generate input data
    // Data requires with primitive types
    open fun getMobileReportInputData(garsatiaError: GarsatiaJSONError): Data {

        // Each report wraps exactly one error together with the source given to this request and
        // the shared device id.
        val reportRequest = MobileReportRequest(
            StringUtils.getGarsatiaVersion(),
            "android",
            customerId,
            deviceId = DeviceId.sharedInstance.id,
            listOf(MobileError(
                error = garsatiaError,
                source = source
            ))
        )

        val gson = Gson()
        val jsonPayload = gson.toJson(reportRequest)
        val builder = Data.Builder()
        // The key and the serialized report travel as strings under "Api" and
        // "MobileReportRequest".
        return builder
            .putString("Api", apiKey)
            .putString("MobileReportRequest", jsonPayload)
            .build()
    }

    /**
     * This tag is added only to the retry worker built in retryFailedEnqueue.
     */
    open fun getWorkerTag(): String {
        return "GarsatiaSendInformation"
    }
}

/*
 * Wraps two Retrofit help APIs: the consumer one for customisation, flow steps and deferred
 * actions, and the proxy one for article actions and support requests. Callback methods enqueue
 * calls and report through CustomisationListener, DeferredActionListener or FlowListener.
 * getFromUrl and postToUrl instead bridge FlowResponseCallback into an Either with
 * suspendCoroutine. Flow paths may carry a query string, which splitUrlAndQuery separates first.
 * The customisation held by ConsumerHelpConfiguration is shared state: it is returned when the
 * feature is off, saved when personalisation is on, and has its config switched off on transport
 * failure or when personalisation is off.
 */
package app.helpcentre.consumer

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import app.config.Country
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import app.display.Config
import app.display.ConsumeHelpApiFlowResponse
import app.display.Customisation
import app.display.DisplayData
import app.display.DisplayDataFactory
import app.display.FlowScreen
import app.display.HelpAction
import app.display.StepResponse
import com.renvalio.helpcentre.network.LegacyConsumerHelpApi
import app.helpcentre.configuration.ConsumerHelpConfiguration
import app.coroutines.CoroutineContexts
import fp.core.Either
import fp.core.left as failure
import fp.core.right as success
import errors.HelpCentreError
import flows.FlowError
import flows.FlowSuccess
import help.analytics.HelpCentreAnalytics
import help.di.SupportResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import listeners.CustomisationListener
import listeners.DeferredActionListener
import listeners.FlowListener
import logging.CustomisationLogger
import resources.lowercaseName
import result.Result2 as Outcome
import result.Result2 as Result
import result.isRecoverable
import result.mapFailure
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import support.SupportRequest

class ConsumerHelpService(
    private val countryCode: Country,
    private val configuration: ConsumerHelpConfiguration,
    private val crashLogger: CrashLogger,
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val coroutineContexts: CoroutineContexts,
    private val consumerHelpApi: LegacyConsumerHelpApi,
    private val proxyHelpApi: LegacyConsumerHelpApi
) {
    /**
     * The API receives the lowercase country, the session, then pageId before journeyId, so the
     * argument order differs from this method's parameter order.
     */
    private fun requestCustomisation(
        helpSessionId: String?,
        journeyId: String?,
        pageId: String?,
        callback: Callback<Customisation>
    ) {
        consumerHelpApi.customisation(
            countryCode.lowercaseName,
            helpSessionId,
            pageId,
            journeyId
        ).enqueue(callback)
    }

    /**
     * Splits an API path that may contain query parameters into a url and optional query parameters.
     */
    private fun splitUrlAndQuery(url: String): Pair<String, Map<String, String>> {
        // For example, "steps/next?a=1&b=2" splits into "steps/next" and "a=1&b=2". A path with no
        // "?" stays a single element used whole as the base.
        val urlAndQuery = "\\?".toRegex()
                .split(url, 0)
                // Drop any extra trailing empty split elements
                .dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()

        val baseUrl: String = urlAndQuery[0]
        val queryParams = HashMap<String, String>()
        // Query parameters are read only when there are exactly two parts, so a path with two "?"
        // yields no parameters. Values come from Uri parsing the full url, and repeated keys are
        // joined with "+": "?t=x&t=y" gives t = "x+y".
        if (urlAndQuery.size == 2) {
            val httpUrl: Uri = Uri.parse(url)
            for (key in httpUrl.queryParameterNames) {
                queryParams[key] = TextUtils.join("+", httpUrl.getQueryParameters(key))
            }
        }
        return Pair(baseUrl, queryParams)
    }

    /**
     * When the feature is disabled, the stored customisation goes straight to onSuccess with no
     * request. A successful response whose body is null throws at the !! below.
     */
    fun loadCustomisation(helpSessionId: String?, journeyId: String?, personalised: Boolean, pageId: String?, customisationListener: CustomisationListener) {
        if (configuration.isEnabled) {
            requestCustomisation(helpSessionId, journeyId, pageId, object : Callback<Customisation> {
                override fun onResponse(call: Call<Customisation>, response: Response<Customisation>) {
                    if (response.isSuccessful) {
                        val customisation: Customisation = response.body()!!
                        this@ConsumerHelpService.applyCustomisation(customisation, helpSessionId, personalised, pageId, customisationListener)
                    } else {
                        // An HTTP error response is logged and reported but leaves the stored
                        // customisation untouched, unlike a transport failure in onFailure.
                        crashLogger.logException(Exception("Customisation API fail"))
                        customisationListener.onError()
                    }
                }
                override fun onFailure(call: Call<Customisation>, t: Throwable) {
                    // A transport failure switches off the stored config before reporting, so
                    // later reads of the configuration see personalisation disabled.
                    configuration.customisation.config = Config(false)
                    customisationListener.onError()
                }
            })
        } else {
            customisationListener.onSuccess(configuration.customisation)
        }
    }

    /**
     * Experiment events are logged for every customisation, whether or not personalisation is
     * enabled. Only an enabled customisation is saved and tracked; otherwise the listener still
     * gets onSuccess, with a customisation whose config is Config(false).
     */
    fun applyCustomisation(customisation: Customisation, helpSessionId: String?, personalised: Boolean, pageId: String?, customisationListener: CustomisationListener) {
        customisation.experimentEvents.forEach { helpCentreAnalytics.logExperiment(it) }
        CustomisationLogger.logLiveChatAuthentication(customisation.config.isLiveChatAuthenticationEnabled)
        val isCustomisationEnabled: Boolean = customisation.config.isPersonalisedHelpEnabled
        if (isCustomisationEnabled) {
            configuration.saveCustomisation(customisation)
            configuration.trackCustomisation(helpCentreAnalytics, customisation.dataLayer, pageId, personalised)
            customisationListener.onSuccess(customisation)
        } else {
            // With a session id, Config(false) is set on the object returned by copy(). Without
            // one, it is set directly on configuration.customisation.
            val defaultCustomisation = if (helpSessionId != null) {
                configuration.customisation.copy()
            } else {
                configuration.customisation
            }
            defaultCustomisation.config = Config(false)
            customisationListener.onSuccess(defaultCustomisation)
        }
    }

    /**
     * Runs on the io context. Any recoverable throwable becomes a failure that is mapped to
     * CONSUMER_HELP_API_ERROR, so the caller never sees the original exception.
     */
    suspend fun getArticleCustomisation(slug: String, supportIdToken: String?): Result<HelpCentreError, Customisation> =
        withContext(coroutineContexts.io) {
            val outcome = try {
                Outcome.Success(
                    proxyHelpApi.getArticleActions(
                            slug, countryCode.lowercaseName, supportIdToken
                    ).await()
                )
            } catch (e: Throwable) {
                // Errors that are not recoverable are rethrown instead of becoming a failure
                if (!isRecoverable(e)) {
                    throw e
                }
                Outcome.Failure(e)
            }
            outcome.mapFailure { HelpCentreError.CONSUMER_HELP_API_ERROR }
        }

    /**
     * HTTP errors pass on the real status code and message. Transport failures use -12, with the
     * full stack trace string as the reason.
     */
    inner class DeferredActionCallback(private val listener: DeferredActionListener) : Callback<HelpAction> {
        override fun onResponse(call: Call<HelpAction>, response: Response<HelpAction>) {
            if (response.isSuccessful) {
                listener.onSuccess(response.body()!!)
            } else {
                listener.onError(response.code(), response.message())
            }
        }

        override fun onFailure(call: Call<HelpAction>, throwable: Throwable) {
            DebugLog.logThrowable(throwable)
            val rootCause = Log.getStackTraceString(throwable)
            listener.onError(-12, rootCause)
        }
    }

    /**
     * The url is passed through as is; unlike the flow methods, it is not split into path and
     * query.
     */
    fun fetchDeferredAction(url: String, listener: DeferredActionListener) {
        consumerHelpApi.getDeferredAction(url).enqueue(DeferredActionCallback(listener))
    }

    /**
     * Suspends until FlowResponseCallback reports. Retrofit invokes only one of its callbacks per
     * call, so the continuation is resumed once. Experiment events are logged before a success
     * resumes as right; errors resume as left with the code and reason.
     */
    suspend fun getFromUrl(url: String): Either<FlowError, FlowSuccess> = suspendCoroutine { continuation ->
        val pair = splitUrlAndQuery(url)
        consumerHelpApi.get(pair.first, pair.second)
            .enqueue(FlowResponseCallback(object : FlowListener {
                override fun onSuccess(displayData: DisplayData, responseType: FlowScreen, modals: Map<String, StepResponse>) {
                    displayData.experimentEvents.forEach(helpCentreAnalytics::logExperiment)
                    continuation.resume(FlowSuccess(displayData, responseType, modals).success())
                }

                override fun onError(errorCode: Int, reason: String) {
                    continuation.resume(FlowError(errorCode, reason).failure())
                }
            }))
    }

    /**
     * Resumes the continuation in the same way as getFromUrl. A null body selects the post
     * overload that sends no data; otherwise data is sent as the request body.
     */
    suspend fun postToUrl(url: String, data: Any?): Either<FlowError, FlowSuccess> = suspendCoroutine { continuation ->
        val pair = splitUrlAndQuery(url)
        val callback = FlowResponseCallback(object : FlowListener {
            override fun onSuccess(displayData: DisplayData, responseType: FlowScreen, modals: Map<String, StepResponse>) {
                displayData.experimentEvents.forEach(helpCentreAnalytics::logExperiment)
                continuation.resume(FlowSuccess(displayData, responseType, modals).success())
            }

            override fun onError(errorCode: Int, reason: String) {
                continuation.resume(FlowError(errorCode, reason).failure())
            }
        })
        if (data == null) {
            consumerHelpApi.post(pair.first, pair.second).enqueue(callback)
        } else {
            consumerHelpApi.post(pair.first, pair.second, data).enqueue(callback)
        }
    }

    /**
     * Shared by getFromUrl and postToUrl. It builds DisplayData from the step response and
     * forwards that response's type and modals. HTTP errors forward the status code, and transport
     * failures use -512 with the stack trace as the reason.
     */
    inner class FlowResponseCallback(private val flowListener: FlowListener) : Callback<ConsumeHelpApiFlowResponse> {
        override fun onResponse(call: Call<ConsumeHelpApiFlowResponse>, response: Response<ConsumeHelpApiFlowResponse>) {
            if (response.isSuccessful) {
                // A successful response with a null body throws here instead of reaching onError.
                val flowResponse: ConsumeHelpApiFlowResponse = response.body()!!
                val displayData = DisplayDataFactory.create(flowResponse.stepResponse)
                flowListener.onSuccess(displayData, flowResponse.stepResponse.type, flowResponse.modals)
            } else {
                val errorCode = response.code()
                flowListener.onError(errorCode, response.message())
            }
        }

        override fun onFailure(call: Call<ConsumeHelpApiFlowResponse>, throwable: Throwable) {
            DebugLog.logThrowable(throwable)
            val rootCause = Log.getStackTraceString(throwable)
            flowListener.onError(-512, rootCause)
        }
    }

    /**
     * Builds the country from name.lowercase() rather than lowercaseName. Any non-successful
     * response is thrown as an HttpException carrying that response, so only successful responses
     * are ever returned.
     */
    suspend fun postSupportRequest(supportRequest: SupportRequest): Response<SupportResponse> {
        val response = proxyHelpApi.postSupportRequest(
            countryCode.name.lowercase(),
            supportRequest
        )
        if (!response.isSuccessful) {
            throw HttpException(response)
        } else {
            return response
        }
    }
}

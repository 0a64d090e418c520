/*
 * Turns the result of an authentication attempt into one-shot LiveData events for a WebView
 * screen. A successful token is mapped to WebViewParameters, a reload request becomes a reload
 * event, and a failure is only logged. The @JavascriptInterface methods let page JavaScript
 * trigger a fresh authentication or log analytics events. forceRefresh, set through
 * updateForceRefresh, is the only mutable state and is read each time parameters are mapped. As a
 * Function0<String>, the object returns the class's simple name as its tag.
 */
package app.lanralia

import android.webkit.JavascriptInterface
import analytics.EventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crashreport.logLazyError
import app.livedata.SingleLiveEvent
import authentication.AuthenticationUseCase
import fp.core.Either
import kotlinx.coroutines.launch
import mapping.JetPayWebViewParametersUiMapper
import model.AuthenticationState
import model.WebViewParameters
import parsing.parseEventParams
import events.AnalyticsEventBuilder as AnalyticsEvent

class LanraLiaScreenViewModel(
        private val authenticationUseCase: AuthenticationUseCase,
        private val lanraLiaWebViewParametersUiMapper: JetPayWebViewParametersUiMapper,
        private val eventLogger: EventLogger
) : ViewModel(), Function0<String> {

    private val tagProvider : Function0<String> = SimpleNameProvider
    private var forceRefresh: Boolean = false

    private val mutableParametersEvents = MutableLiveData<SingleLiveEvent<WebViewParameters>>()
    val parametersEvents: LiveData<SingleLiveEvent<WebViewParameters>> = mutableParametersEvents

    private val mutableReloadEvents = MutableLiveData<SingleLiveEvent<Boolean>>()
    val reloadEvents: LiveData<SingleLiveEvent<Boolean>> = mutableReloadEvents

    /**
     * fromJavaScript is passed both to authenticate and to the parameter mapper. Any Left result
     * becomes AuthenticationState.Error whatever it carries, so observers see no event and the
     * failure shows only as a log line.
     */
    fun loadWebViewParameters(fromJavaScript: Boolean) {
        val state = when (val result = authenticationUseCase.authenticate(fromJavaScript)) {
            is Either.Left -> AuthenticationState.Error
            is Either.Right -> result.value
        }
        loadWebViewParameters(state, fromJavaScript)
    }

    private fun loadWebViewParameters(action: AuthenticationState, fromJavaScript: Boolean) {
        when (action) {
            is AuthenticationState.Authenticated -> mutableParametersEvents.setValue(
                SingleLiveEvent(
                    lanraLiaWebViewParametersUiMapper.map(
                        action.token,
                        fromJavaScript,
                        forceRefresh
                    )
                )
            )
            AuthenticationState.Reload -> mutableReloadEvents.setValue(SingleLiveEvent(true))
            AuthenticationState.Error -> logLazyError { "Error retrieving token" }
        }
    }

    override fun invoke(): String = tagProvider()

    /**
     * The new flag takes effect at once: it triggers a new authentication with fromJavaScript
     * false, and the parameters mapped from it carry this value.
     */
    fun updateForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
        loadWebViewParameters(false)
    }

    /*
   JavaScript LanraLia Interface methods
    */
    @JavascriptInterface
    fun changeLanguage(languageKey: String) {
        // Do nothing
    }

    @JavascriptInterface
    fun refreshToken() {
        // WebView calls @JavascriptInterface methods on a background thread. viewModelScope
        // launches on the main dispatcher, so the setValue calls in loadWebViewParameters run on
        // the main thread, as LiveData requires.
        viewModelScope.launch {
            loadWebViewParameters(true)
        }
    }

    @JavascriptInterface
    fun trackEvent(name: String, params: String) {
        val editor = AnalyticsEvent.builder(name)
        // parseEventParams fills the builder from the params string; on a Left the event is
        // dropped and only an error is logged.
        when (val result = parseEventParams(editor, params)) {
            is Either.Left -> logLazyError { "Error parsing json" }
            is Either.Right -> eventLogger.log(result.value)
        }
    }

    @JavascriptInterface
    fun trackScreen(name: String) {
        // Logs an event named Screen whose single property uses the screen name as both key and
        // value.
        eventLogger.log(AnalyticsEvent.builder("Screen")
                .property(name, name)
                .build())
    }

    /**
     * Yields LanraLiaScreenViewModel, which invoke returns through tagProvider.
     */
    private object SimpleNameProvider : Function0<String>{
        override fun invoke(): String = LanraLiaScreenViewModel::class.java.simpleName
    }

    companion object
}

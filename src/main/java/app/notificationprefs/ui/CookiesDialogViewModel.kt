/*
 * Drives the cookie consent dialog: two cold flows report whether the dialog should show and
 * whether a stored preference is in a known state. The click handlers save the chosen consent,
 * track it, switch optional tracking and then emit the choice on state. Errors from the consent
 * use cases go to the crash logger and do not stop the later steps.
 */
package app.notificationprefs.ui

import analytics.OptionalTrackingManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crashreport.CrashLogger
import app.dataconsent.ConsentAnalyticsTracker
import app.featureflags.DataConsentFeature
import consent.cookies.AllCookiesConsentUseCase
import consent.cookies.CookiesConsentType
import consentmodel.CookiesModeValidity
import consent.cookies.GetCookiesPreferenceUseCase
import consent.cookies.RejectCookiesUseCase
import consent.cookies.RequiredCookiesConsentUseCase
import consent.cookies.ShouldShowCookiesDialogUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import result.getOrDefault
import result.onError

class CookiesDialogViewModel(
    private val acceptAllCookiesUseCase: AllCookiesConsentUseCase,
    private val acceptRequiredCookiesUseCase: RequiredCookiesConsentUseCase,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val clearCookiesPreferenceUseCase: RejectCookiesUseCase,
    private val crashLogger: CrashLogger,
    private val cookiesDialogTracker: ConsentAnalyticsTracker,
    private val shouldShowCookiesDialogUseCase: ShouldShowCookiesDialogUseCase,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val dataConsentOnHomeFeature: DataConsentFeature
) : ViewModel() {
    /**
     * With no replay, a choice emitted before the UI starts collecting state is not delivered
     * again.
     */
    private val mutableState = MutableSharedFlow<CookiesConsentType>()
    val state: Flow<CookiesConsentType> = mutableState

    /**
     * This is a cold flow: each new collector runs the check again and, when it is true, tracks
     * another shown event.
     */
    val showDataConsentDialog: Flow<Boolean> = flow {
        val shouldShowDialog = shouldShowCookiesDialogUseCase()
        if (shouldShowDialog) {
            cookiesDialogTracker.trackShownConsent()
        }
        emit(shouldShowDialog)
    }

    /**
     * A read error is logged and falls back to Unknown rather than failing the flow, and the
     * emitted value comes from isConsentValid.
     */
    val shouldClearConsentPreference: Flow<Boolean> = flow {
        val currentPreference = getCookiesPreferenceUseCase()
            .onError { crashLogger.logException(it) }
            .getOrDefault(CookiesModeValidity.Unknown)
        emit(currentPreference.isConsentValid())
    }

    /**
     * Valid is matched by type, so any Valid instance counts, while Invalid is matched by
     * equality; every other value gives false.
     */
    private fun CookiesModeValidity.isConsentValid() =
        this is CookiesModeValidity.Valid || this == CookiesModeValidity.Invalid

    /**
     * Runs the reject use case directly on the calling thread, not in viewModelScope, before any
     * tracking.
     */
    fun onDialogDismissed() {
        clearCookiesPreferenceUseCase()

        // The dismissal is only tracked here while the data consent feature is off on home.
        if (!dataConsentOnHomeFeature.isEnabled()) {
            cookiesDialogTracker.trackNotShownConsent()
        }
    }

    fun handleAcceptAllClick() {
        // The consent is saved (or its error logged) and tracked, and optional tracking is turned
        // on, before ALL is emitted, so collectors only see state after those steps.
        viewModelScope.launch {
            acceptAllCookiesUseCase()
                .onError { crashLogger.logException(it) }
            cookiesDialogTracker.trackFullConsent()
            optionalTrackingManager.enableOptionalTracking()
            mutableState.emit(CookiesConsentType.ALL)
        }
    }

    /**
     * Follows the same order as the accept-all path, but records necessary-only consent, turns
     * optional tracking off and emits REQUIRED.
     */
    fun handleAcceptRequiredClick() {
        viewModelScope.launch {
            acceptRequiredCookiesUseCase()
                .onError { crashLogger.logException(it) }
            cookiesDialogTracker.trackNecessaryConsent()
            optionalTrackingManager.disableOptionalTracking()
            mutableState.emit(CookiesConsentType.REQUIRED)
        }
    }
}

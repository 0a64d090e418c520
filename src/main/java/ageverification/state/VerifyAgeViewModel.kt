/*
 * Runs the ID age check in order: loadToken fetches an SDK access token, startSdkVerification
 * sends the captured document through the backend SDK, and the request id it returns goes to
 * verifyResults, which turns the document status into a DocumentCheckResult. Outcomes come out on
 * separate flows for the token, the result, errors and screen state, and each value is wrapped in
 * a new SingleLiveEvent. A shared AttemptCounter blocks loadToken and startSdkVerification once
 * its limit is reached. SDK upload errors and failed document checks add to that counter. Other
 * failures do not.
 */
package ageverification.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prinovo.backend.Au10Backend
import com.prinovo.backend.BackendCallback
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.smartDocument.SmartDocumentResult
import com.renvalio.checkout.ageverification.IdVerificationError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import ui.AgeVerificationRepository
import result.Result2
import app.retry.AttemptCounter
import ageverification.domain.SaveAgeVerificationSuccessUseCase

class VerifyAgeViewModel(
    private val ageVerificationRepository: AgeVerificationRepository,
    private val ageVerificationRetries: AttemptCounter,
    private val au10Backend: () -> Au10Backend,
    private val saveAgeVerificationSuccessUseCase: SaveAgeVerificationSuccessUseCase,
) : ViewModel() {
    /**
     * Only resetScreen and onCaptureIdUploaded replace this, each with a whole new state, so any
     * field they don't pass goes back to its default.
     */
    private val screenState = MutableStateFlow(VerifyAgeUiState())
    val uiState: StateFlow<VerifyAgeUiState> = screenState.asStateFlow()

    private val sessionResultHolder: MutableLiveData<SmartDocumentResult> =
        MutableLiveData<SmartDocumentResult>()
    /**
     * This exposes the same mutable holder, so values set through setSessionResult or by callers
     * reach all observers.
     */
    val sessionResultLiveData: MutableLiveData<SmartDocumentResult> = sessionResultHolder

    /**
     * Holds a starting event until loadToken publishes a fetched token.
     */
    private val tokenState: MutableStateFlow<SingleLiveEvent<String>> =
        MutableStateFlow(SingleLiveEvent(""))
    val tokenStateFlow: StateFlow<SingleLiveEvent<String>> = tokenState

    /**
     * Stays NoResult until verifyResults publishes an outcome.
     */
    private val resultState: MutableStateFlow<SingleLiveEvent<DocumentCheckResult>> =
        MutableStateFlow(SingleLiveEvent(DocumentCheckResult.NoResult))
    val resultStateFlow: StateFlow<SingleLiveEvent<DocumentCheckResult>> = resultState

    /**
     * Every failure path in this class writes here, and NoError is only the starting value.
     */
    private val errorState: MutableStateFlow<SingleLiveEvent<IdVerificationError>> =
        MutableStateFlow(SingleLiveEvent(IdVerificationError.NoError))
    val errorStateFlow: StateFlow<SingleLiveEvent<IdVerificationError>> = errorState

    fun resetScreen() {
        // Only the screen is passed, so capturedID, showBlur and error are cleared.
        screenState.value = VerifyAgeUiState(VerificationScreen.CaptureID)
    }

    fun loadToken() {
        // The limit is checked before any request, and no token is requested once the limit is
        // reached. The counter is not incremented here.
        if (ageVerificationRetries.isLimitReached()) {
            errorState.value =
                SingleLiveEvent(IdVerificationError.NumberOfTriesLimitReached)
        } else {
            // A launch in viewModelScope is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                when (val result = ageVerificationRepository.mobileSdkAccessToken()) {
                    is Result2.Failure -> {
                        errorState.value = SingleLiveEvent(IdVerificationError.FailedToLoadToken)
                    }

                    is Result2.Success -> {
                        tokenState.value = SingleLiveEvent(result.value.mobileSdkAccessToken)
                    }
                }
            }
        }
    }

    fun startSdkVerification() {
        if (ageVerificationRetries.isLimitReached()) {
            errorState.value = SingleLiveEvent(IdVerificationError.NumberOfTriesLimitReached)
        } else {
            // The backend is taken from the provider each time this runs.
            au10Backend().sendIDVerification(
                object : BackendCallback {
                    override fun onError(error: FeatureSessionError?) {
                        // SDK errors count toward the limit, so repeated failures lead both entry
                        // points to report NumberOfTriesLimitReached.
                        ageVerificationRetries.increment()
                        errorState.value =
                            SingleLiveEvent(IdVerificationError.SDKDocumentUploadFailed)
                    }

                    // The request id returned by the SDK is used to poll for the document result.
                    override fun onSuccess(requestId: String?) {
                        // A null request id reports SDKEmptyRequestId without counting as an
                        // attempt.
                        requestId?.let {
                            verifyResults(it)
                        } ?: run {
                            errorState.value =
                                SingleLiveEvent(IdVerificationError.SDKEmptyRequestId)
                        }
                    }
                },
            )
        }
    }

    fun setSessionResult(sessionResult: SmartDocumentResult) {
        sessionResultHolder.value = sessionResult
    }

    fun onCaptureIdUploaded(capturedID: String) {
        // Replacing the whole state also clears showBlur and any error.
        screenState.value =
            VerifyAgeUiState(
                currentVerificationScreen = VerificationScreen.IDUploaded,
                capturedID = capturedID,
            )
    }

    /**
     * This has no limit check of its own and can be called directly with a request id.
     */
    fun verifyResults(requestId: String) {
        viewModelScope.launch {
            when (val response = ageVerificationRepository.initDocumentsResults(requestId)) {
                is Result2.Failure -> {
                    errorState.value = SingleLiveEvent(IdVerificationError.FailedToVerifyDocument)
                }

                is Result2.Success -> {
                    val documentResponseStatus = response.value.status
                    // A missing status is reported like a failed request and does not add to the
                    // counter.
                    if (documentResponseStatus == null) {
                        errorState.value =
                            SingleLiveEvent(IdVerificationError.FailedToVerifyDocument)
                    } else {
                        // Matching is exact and case-sensitive. "failed" adds an attempt and gives
                        // Failed, "completed" gives Completed, and any other status, such as
                        // "Completed" or "pending", gives NoResult with no counter change.
                        val resultEnum =
                            when (documentResponseStatus) {
                                DocumentCheckResult.Failed.value -> {
                                    ageVerificationRetries.increment()
                                    DocumentCheckResult.Failed
                                }
                                DocumentCheckResult.Completed.value -> {
                                    // The success is saved before Completed is published, so
                                    // observers see it only after the save call returns.
                                    saveAgeVerificationSuccessUseCase.execute()
                                    DocumentCheckResult.Completed
                                }
                                else -> DocumentCheckResult.NoResult
                            }
                        resultState.value = SingleLiveEvent(resultEnum)
                    }
                }
            }
        }
    }
}

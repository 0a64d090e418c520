/*
 * Immutable screen state; the defaults give the starting CaptureID screen with no blur, no
 * captured ID and no error.
 */
package ageverification.state

data class VerifyAgeUiState(
    val currentVerificationScreen: VerificationScreen = VerificationScreen.CaptureID,
    val showBlur: Boolean = false,
    val capturedID: String? = null,
    val error: VerificationError? = null,
)

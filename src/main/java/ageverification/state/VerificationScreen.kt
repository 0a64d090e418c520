/*
 * Screens the verification flow can show; VerifyAgeUiState starts at CaptureID.
 */
package ageverification.state

enum class VerificationScreen {
    CaptureID,
    CapturingInProgress,
    UploadID,
    IDUploaded,
    AgeVerificationInProgress,
}

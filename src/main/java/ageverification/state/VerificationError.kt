/*
 * Kinds of failure that VerifyAgeUiState can carry in its error field.
 */
package ageverification.state

enum class VerificationError {
    GeneralError,
    LimitExceeded,
    InappropriateAge,
}

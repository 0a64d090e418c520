/*
 * Closed set of failure kinds for age verification calls, so a when over them needs no else
 * branch.
 */
package ui

sealed interface AgeVerificationError {
    object NetworkError : AgeVerificationError
    data class HttpError(val code: Int, val errorBody: String) : AgeVerificationError
    object EmptyTokenError : AgeVerificationError
    data class UnsupportedEndpointError(val message: String) : AgeVerificationError
    object UnknownError : AgeVerificationError
}

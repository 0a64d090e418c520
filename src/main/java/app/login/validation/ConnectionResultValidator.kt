package app.login.validation

import auth.result.AuthResult

/**
 * Maps a sign-in result to what the login screen does with it. A success is offered to Smart Lock
 * only when Smart Lock is ready.
 */
class ConnectionResultValidator {

    fun validate(result: AuthResult, smartLockReady: Boolean): ConnectionResult = when (result) {
        is AuthResult.Success ->
            if (smartLockReady) ConnectionResult.SuccessWithSmartLock else ConnectionResult.Success
        is AuthResult.InvalidCredentials -> ConnectionResult.WrongCredentials
        is AuthResult.TooManyConnections -> ConnectionResult.TooManyConnections
        is AuthResult.EmailAddressClaimMissing -> ConnectionResult.EmailAddressClaimMissing
        is AuthResult.MfaError -> ConnectionResult.ActionRequired(RequiredAction.Mfa(result.mfaToken, result.mfaTarget))
        is AuthResult.Challenge -> ConnectionResult.ChallengeRequired(CHALLENGE_TYPE, result.challenge)
        else -> ConnectionResult.ApiError
    }

    private companion object {
        /** The token endpoint's only challenge is a captcha. */
        const val CHALLENGE_TYPE = "captcha"
    }
}

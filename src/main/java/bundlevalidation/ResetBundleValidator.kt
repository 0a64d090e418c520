package bundlevalidation

import android.os.Bundle
import result.Result2
import result.failure
import result.success

/**
 * Reads the password-reset token that the reset screen is opened with; a missing or blank token
 * is a failure.
 */
class ResetBundleValidator {

    fun validate(arguments: Bundle?): Result2<Throwable, String> {
        val token = arguments?.getString(KEY_RESET_TOKEN)
        return if (token.isNullOrBlank()) {
            failure(IllegalArgumentException("No password reset token under $KEY_RESET_TOKEN"))
        } else {
            success(token)
        }
    }

    private companion object {
        const val KEY_RESET_TOKEN = "INTENT_EXTRA_PASSWORD_RESET_TOKEN"
    }
}

package forms

import android.util.Patterns

/**
 * The email rule of the account forms: a non-blank address in the platform's email pattern.
 */
object EmailValidator {

    fun isValidEmail(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

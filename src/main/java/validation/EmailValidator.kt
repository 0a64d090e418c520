/*
 * Checks email format with the platform email pattern and rejects blank input; the check itself
 * can be swapped in.
 */
package validation

import android.util.Patterns

class EmailValidator(private val isEmailFormatValid: (email: String) -> Boolean) {

    constructor() : this({ email ->
        Patterns.EMAIL_ADDRESS.matcher(email).matches()
                && email.isNotBlank()
    })

    fun isValid(email: String) = isEmailFormatValid(email)

}

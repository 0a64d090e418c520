/*
 * Checks passwords with a replaceable predicate; the default accepts any string of ten or more
 * characters.
 */
package validation

import java.util.regex.Pattern

class PasswordValidator(
    private val isValidPasswordFormat: (password: String) -> Boolean = { password ->
        Pattern.compile(".{10,}").matcher(password).matches()
    }
) {

    fun isValid(password: String): Boolean {
        return isValidPasswordFormat(password)
    }
}

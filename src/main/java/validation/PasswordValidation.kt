package validation

/**
 * The new-password rule of the account forms and the messages shown when it or the confirmation
 * fails.
 */
class PasswordValidation(
    val rule: PasswordValidator,
    val errorMessages: ErrorMessages
) {

    class ErrorMessages(
        val passwordError: String,
        val confirmPasswordError: String
    )
}

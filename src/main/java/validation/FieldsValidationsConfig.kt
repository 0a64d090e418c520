package validation

/**
 * The rules the sign-up form checks its email and name fields with.
 */
class FieldsValidationsConfig(
    val emailValidator: EmailValidator,
    val nameValidator: NameValidator
)

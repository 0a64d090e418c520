package validation

/**
 * A value is valid when it is present and not blank.
 */
fun String?.isValid(): Boolean = !isNullOrBlank()

package validation

/**
 * The outcome of checking a searched location: the checked text, and for an invalid one the
 * string resource of its message and the part of the text to highlight (null: none).
 */
data class ValidationResult(
    val query: String,
    val isValid: Boolean,
    val errorCode: Int = 0,
    val errorText: String? = null,
)

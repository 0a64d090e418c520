package validation

/** Checks the text of the location search box before it is searched. */
interface LocationValidator {
    fun validate(text: String): ValidationResult
}

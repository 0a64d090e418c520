package util

/**
 * Checks on strings read from the platform, which may be null.
 */
object TextChecks {
    /** True when [text] holds at least one character that is not whitespace. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}

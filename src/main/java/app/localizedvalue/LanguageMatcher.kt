/*
 * Matches language codes against the default locale's language, accepting two-letter codes or
 * five-character tags split at an underscore.
 */
package app.localizedvalue

import java.io.Serializable
import java.util.Locale

/**
 * Default language matcher based on locale parsing
 */
class LanguageMatcher : ValueMatcher, Serializable {

    override fun matches(value: String): Boolean {
        // With "en", the whole value is compared; with "en_GB", only "en" is. "en-GB" has no
        // underscore, so it is compared whole and fails.
        return when (value.length) {
            2 -> value == Locale.getDefault().language
            5 -> value.substringBefore('_') == Locale.getDefault().language
            else -> false
        }
    }

    /**
     * The matcher holds no state, so all instances are equal, and the class hash keeps hashCode
     * consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LanguageMatcher
    }

    override fun hashCode(): Int {
        return this.javaClass.hashCode()
    }

    private companion object {
        private const val serialVersionUID = 1L
    }
}

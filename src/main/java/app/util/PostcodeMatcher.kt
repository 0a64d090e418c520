/*
 * Normalizes a post code with caller-supplied regexes, which are compiled at construction, so a
 * malformed pattern throws there. If the whole input matches the outcode pattern, its last
 * non-empty capture group is returned; otherwise the input comes back unchanged.
 */
package app.util

import java.util.regex.Matcher
import java.util.regex.Pattern

class PostcodeMatcher(outcodeRegex: String, districtRegex: String) {

    private val outcodePattern = Pattern.compile(outcodeRegex)
    private val districtPattern = Pattern.compile(districtRegex)

    fun normalizePostCode(postCode: String): String =
        outcodePattern
            .matcher(postCode)
            .run {
                // matches() requires the entire string to fit the pattern. For example, with (\w+)
                // (\w+) and "AB1 2CD", group 2 is non-empty, so "2CD" is returned.
                if (matches()) {
                    lastNonEmptyGroup(postCode, this)
                } else {
                    postCode
                }
            }

    // Returns the highest-numbered non-empty group, or the post code if there is none.
    private fun lastNonEmptyGroup(postCode: String, matcher: Matcher): String =
        (matcher.groupCount() downTo 1)
            .firstOrNull { groupNumber ->
                matcher.group(groupNumber).run { this != null && isNotEmpty() }
            }
            ?.let { groupNumber -> matcher.group(groupNumber) }
            ?: postCode
}

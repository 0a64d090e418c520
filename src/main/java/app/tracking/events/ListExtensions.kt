package app.tracking.events

/**
 * Joins a list of strings into a single string. When the list is empty, returns the given
 * [default] instead.
 *
 * @param default fallback value. "None" by default.
 * @param separator separator to use. "|" by default.
 */
fun List<String>.joinOrDefault(default: String = "None", separator: String = "|"): String {
    // An empty list yields default, never an empty string; ["a", "b"] gives "a|b".
    return if (isNotEmpty()) {
        joinToString(separator)
    } else {
        default
    }
}

/**
 * Transform a list of strings to a list with each string transformed to lowercase.
 */
fun List<String>.toLowerCaseAll(): List<String> {
    // Kotlin's lowercase() is locale-independent, so results do not vary with the device locale.
    return map(String::lowercase)
}

/**
 * Transform a boolean to an integer value. `true` will have `1` and `false` will get `0`.
 */
fun Boolean.booleanToInt(): Int {
    return if(this) 1 else 0
}

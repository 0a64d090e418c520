package app.localizedvalue

/**
 * Rule for matching a value
 */
interface ValueMatcher {
    /**
     * Match the specific value
     *
     * @param value the value to check
     * @return true if matches
     */
    fun matches(value: String): Boolean
}

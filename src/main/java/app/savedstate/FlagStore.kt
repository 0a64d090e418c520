package app.savedstate

/**
 * Stores a single flag used by [SavedStateFlagDelegate].
 */
object FlagStore {
    /**
     * Held only in memory for the process and starts false.
     */
    private var value: Boolean = false

    fun getValue(): Boolean = value

    fun setValue(value: Boolean) {
        this.value = value
    }
}

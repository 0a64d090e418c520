package config

/**
 * Start settings of the app component that the stamp cards screen reads: under a UI test its
 * impression tracking is not debounced.
 */
fun interface AppComponentConfig {
    fun isDebounceDisabled(): Boolean
}

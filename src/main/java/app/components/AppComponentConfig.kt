package app.components

/**
 * The start configuration as the version label reads it: whether a UI test asked for the fixed
 * version text.
 */
fun interface AppComponentConfig {
    fun isVersionUiTestEnabled(): Boolean
}

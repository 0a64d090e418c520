package resources

/**
 * Preference hierarchies of the debug screen.
 */
object DebugXml {
    @JvmField val debug_preferences: Int = R.xml.debug_preferences
}

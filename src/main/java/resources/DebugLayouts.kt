package resources

/**
 * Layouts of the debug screen.
 */
object DebugLayouts {
    @JvmField val activity_debug: Int = R.layout.activity_debug
}

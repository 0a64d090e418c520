package resources

/**
 * View ids of the debug screen's layout.
 */
object DebugIds {
    @JvmField val container_content: Int = R.id.container_content
    @JvmField val toolbar: Int = R.id.toolbar
}

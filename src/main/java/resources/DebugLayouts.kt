/*
 * Static fields, through @JvmField, holding the debug screen's layout ids as copied from R.layout.
 */
package resources

/**
 * Layouts of the debug screen.
 */
object DebugLayouts {
    @JvmField val activity_debug: Int = R.layout.activity_debug
    @JvmField val debug_migration_data_generation: Int = R.layout.debug_migration_data_generation
    @JvmField val debug_push_options: Int = R.layout.debug_push_options
}

package resources

/**
 * Arrays of the debug screen.
 */
object DebugArrays {
    @JvmField val debug_strings_social_types_array: Int = R.array.debug_strings_social_types_array
}

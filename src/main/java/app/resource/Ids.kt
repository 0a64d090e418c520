package app.resource

/**
 * View ids of the design system's layouts.
 */
object Ids {
    val theme_toggle_group: Int = R.id.theme_toggle_group
}

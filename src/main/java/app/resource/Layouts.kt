package app.resource

/**
 * Layouts of the design system: the theme switcher sheet is the one the settings tab's theme
 * sheet inflates.
 */
object Layouts {
    val jet_layout_internal_theme_switcher_fragment: Int = R.layout.fragment_theme_switcher
}

package app.bootstrap

import startup.Initializer
import theme.ThemeManager

class ThemeInitializer(
    private val themeManager: ThemeManager
) : Initializer {
    /**
     * Delegates entirely to the theme manager, initializing it when startup runs.
     */
    override fun initialize() {
        themeManager.initialize()
    }
}

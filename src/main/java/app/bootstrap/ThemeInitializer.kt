/*
 * Runs the ThemeManager's initialization as a startup step.
 */
package app.bootstrap

import startup.Initializer
import app.theme2.ThemeManager

class ThemeInitializer(
    private val themeManager: ThemeManager
) : Initializer {
    override fun initialize() {
        themeManager.initialize()
    }
}

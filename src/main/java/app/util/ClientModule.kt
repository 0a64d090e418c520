package app.util

import app.menu.R

/**
 * Resource ids the menu's service info formatting reads.
 */
object ClientModule {
    val label_time_minutes: Int = R.plurals.label_time_minutes
}

package app.events3

import menu.display.MenuItem2

/** The remove action of a chosen modifier or deal variation row. */
data class ItemActionEvent(val item: MenuItem2) : OrderEvent()

package app.events3

import menu.display.MenuItem2

/** A row of the item selector was tapped to choose it. */
data class SelectionChangedEvent(val item: MenuItem2) : OrderEvent()

package app.events3

import menu.display.MenuItem2

/** The info action of a row, which opens its product info. */
data class SelectorItemEvent(val item: MenuItem2) : OrderEvent()

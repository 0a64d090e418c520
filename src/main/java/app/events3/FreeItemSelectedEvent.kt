package app.events3

import menu.freeitem.FreeItemOutcome

/**
 * The user chose what to do with a free item offer; the menu completes the offer with it.
 */
data class FreeItemSelectedEvent(
    val selection: FreeItemOutcome
) : AppEvent()

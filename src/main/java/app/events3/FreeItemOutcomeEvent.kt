package app.events3

import menu.freeitem.FreeItemOutcome

/** The selector closes with the outcome of its free item offer. */
data class FreeItemOutcomeEvent(val outcome: FreeItemOutcome) : DisplayEvent()

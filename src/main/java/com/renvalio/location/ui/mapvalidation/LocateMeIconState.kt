package com.renvalio.location.ui.mapvalidation

/**
 * The locate-me icon: its plain look, the spinner while the device location is looked up, and
 * selected while the map shows that location.
 */
enum class LocateMeIconState {
    Default,
    Loading,
    Selected,
    Unselected
}

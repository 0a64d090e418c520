package com.renvalio.location.ui.mapvalidation

/**
 * Whether the locate-me text is shown beside the button.
 */
enum class LocateMeButtonState {
    Hidden,
    Shown
}

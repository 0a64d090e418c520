package menu.display

import com.renvalio.menu.model.DisplayItemSelectorVariation

/**
 * The || short-circuits, so m() runs only when p() is false.
 */
val DisplayItemSelectorVariation.isAvailable: Boolean
    get() = p() || !m()

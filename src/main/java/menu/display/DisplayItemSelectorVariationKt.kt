package menu.display

import com.renvalio.menu.model.DisplayItemSelectorVariation

/**
 * The || short-circuits, so isOffline is read only when isSelected is false.
 */
val DisplayItemSelectorVariation.isAvailable: Boolean
    get() = isSelected || !isOffline

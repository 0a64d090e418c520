package app.freeitems

/**
 * Turns a chosen free item into basket changes; FreeItemUiHandler is given one.
 */
class MapFreeItemToBasketChanges

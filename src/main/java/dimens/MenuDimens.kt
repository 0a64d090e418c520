package dimens

/**
 * Height of the menu header's delivery and collection toggle, in dp.
 */
fun deliveryToggleHeight(): Float = 40f

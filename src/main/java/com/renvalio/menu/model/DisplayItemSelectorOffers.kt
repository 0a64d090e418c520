package com.renvalio.menu.model

/** The category offers the item selector was opened under. */
data class DisplayItemSelectorOffers(
    val hasBogof: Boolean,
    val hasBogohp: Boolean,
)

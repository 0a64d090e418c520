package com.renvalio.menu.model

/** The category offers the item selector was opened under. */
data class DisplayItemSelectorOffers(
    val hasBogof: Boolean,
    val hasBogohp: Boolean,
) {
    /** hasBogohp as the item selector header binder spells it. */
    val hasBogoHp: Boolean
        get() = hasBogohp
}

package com.renvalio.offers.scaffold

import app.offers.contentcards.VoucherCard

/** What is shown over the content cards. */
sealed class ContentCardsScaffoldState {
    /** A voucher card was tapped: its code goes to the clipboard and a dialog says so. */
    data class CopyVoucher(val voucher: VoucherCard) : ContentCardsScaffoldState()
}

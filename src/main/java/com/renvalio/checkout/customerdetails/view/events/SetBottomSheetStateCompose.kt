/*
 * Event telling whether the bottom sheet should be visible or hidden.
 */
package com.renvalio.checkout.customerdetails.view.events

data class SetBottomSheetStateCompose(
    val isBottomSheetVisible: Boolean
) : CustomerDetailsEvent()

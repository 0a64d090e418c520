/*
 * Customer details event carrying the tip update details to apply.
 */
package com.renvalio.checkout.customerdetails.view.events

import com.renvalio.checkout.customerdetails.model.TipUpdateDetails

data class ApplyTippingCompose (
    val tipUpdateDetails: TipUpdateDetails
) : CustomerDetailsEvent()

/*
 * Event carrying the new checked state of the marketing checkbox.
 */
package com.renvalio.checkout.customerdetails.view.events

data class UpdateCustomerDetailMarketingFlag (
    val isMarketingCheckboxChecked: Boolean
) : CustomerDetailsEvent()

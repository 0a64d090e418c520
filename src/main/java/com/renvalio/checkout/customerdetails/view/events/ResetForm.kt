/*
 * Data-less singleton event asking for the form to be reset.
 */
package com.renvalio.checkout.customerdetails.view.events

object ResetForm: CustomerDetailsEvent()

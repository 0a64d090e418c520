/*
 * Data-less singleton event asking for errors to be cleared.
 */
package com.renvalio.checkout.customerdetails.view.events

object ClearErrors: CustomerDetailsEvent()

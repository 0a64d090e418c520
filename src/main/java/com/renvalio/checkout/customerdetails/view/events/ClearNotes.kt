/*
 * Data-less singleton event asking for notes to be cleared.
 */
package com.renvalio.checkout.customerdetails.view.events

object ClearNotes: CustomerDetailsEvent()

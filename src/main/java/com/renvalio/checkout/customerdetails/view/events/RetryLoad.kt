/*
 * Data-less singleton event asking for the load to be retried.
 */
package com.renvalio.checkout.customerdetails.view.events

object RetryLoad: CustomerDetailsEvent()

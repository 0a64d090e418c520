/*
 * Sealed root of every customer details screen event, so a when over it can cover all cases.
 */
package com.renvalio.checkout.customerdetails.view.events

sealed class CustomerDetailsEvent

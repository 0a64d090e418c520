/*
 * Single shared event instance that carries no data, so all references to it are equal.
 */
package com.renvalio.checkout.customerdetails.view.events

object EmptyEvent : CustomerDetailsEvent()

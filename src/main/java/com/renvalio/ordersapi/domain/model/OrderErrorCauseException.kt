/*
 * Wraps an OrdersError in an Exception so it can be thrown.
 */
package com.renvalio.ordersapi.domain.model

import app.order2.OrdersError

class OrderErrorCauseException(val orderError: OrdersError) : Exception()

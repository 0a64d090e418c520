package app.navigation.destinations

import app.navigation.Destination

/** The orders tab of the bottom navigation. */
class OrdersDestination : Destination("orders")

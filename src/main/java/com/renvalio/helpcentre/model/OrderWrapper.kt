package com.renvalio.helpcentre.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An order as the help screens hand it on: the order details' personalised help
 * (OrderDetailsPersonalisedHelpFragment) takes it in its arguments and asks for the help of
 * [orderId]. openHelpCentreUrl takes one and does not use it.
 */
@Parcelize
class OrderWrapper(val orderId: String) : Parcelable

package app.orderdetails

/**
 * The signed-in user that a link command waits for before it opens an order or the account: the
 * dispatcher hands it over once somebody is signed in.
 */
class OrderDetailsModel(val accessToken: String) {

    fun isValid(): Boolean = accessToken.isNotEmpty()
}

/** True when the link was opened by a signed-in user. */
fun isAvailable(orderDetails: OrderDetailsModel?): Boolean = orderDetails?.isValid() == true

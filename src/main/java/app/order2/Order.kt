/*
 * Groups one order's nested info records with its ids, tenant, timestamp and takeaway flag; every
 * field is a non-null val.
 */
package app.order2

data class Order(
    val id:String,
    val friendlyId:String,
    val tenant:String,
    val information:OrderInformation,
    val basketInfo:BasketInfo,
    val restaurantInfo: RestaurantInfo,
    val reviewInfo:ReviewInfo,
    val statusInfo:StatusInfo,
    val consumerInfo: ConsumerInfo,
    val paymentInfo:PaymentInfo,
    val timestamp:String,
    val isTakeawayOrder:Boolean
)

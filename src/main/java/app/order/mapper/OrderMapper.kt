/*
 * Assembles the full domain order from the API response. Each nested section is handed to its own
 * injected mapper, and null top-level strings default to empty. Nested sections are passed to the
 * sub-mappers as they come; only the brand name is null-guarded here.
 */
package app.order.mapper

import app.order2.Order
import com.renvalio.ordersapi.data.remote.model.OrderResponse

class OrderMapper(
    private val orderInformationMapper: OrderInformationMapper,
    private val basketInfoMapper: BasketInfoMapper,
    private val restaurantInfoMapper: RestaurantInfoMapper,
    private val reviewInfoMapper: ReviewInfoMapper,
    private val statusInfoMapper: StatusInfoMapper,
    private val consumerInfoMapper: ConsumerInfoMapper,
    private val paymentInfoMapper: PaymentInfoMapper,
) {
    fun toOrder(input: OrderResponse) = Order(
        id = input.id.orEmpty(),
        friendlyId = input.friendlyId.orEmpty(),
        tenant = input.tenant.orEmpty(),
        information = orderInformationMapper.toOrderInformation(input.information),
        basketInfo = basketInfoMapper.toBasketInfo(input.basketInfo),
        restaurantInfo = restaurantInfoMapper.toRestaurantInfo(input.restaurantInfo),
        reviewInfo = reviewInfoMapper.toReviewInfo(input.reviewInfo),
        statusInfo = statusInfoMapper.toStatusInfo(input.statusInfo),
        consumerInfo = consumerInfoMapper.toConsumerInfo(input.consumerInfo),
        paymentInfo = paymentInfoMapper.map(input.paymentInfo),
        timestamp = input.timestamp.orEmpty(),
        isTakeawayOrder = input.brand.name?.equals("takeaway", ignoreCase = true) ?: false
    )
}

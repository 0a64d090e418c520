/*
 * Declares the checkout calls as suspend functions plus two plain request builders. It also adds
 * default methods that only forward to one declared member, passing their arguments through in
 * order: getNoteTypes, getOrderStatus, getPaymentCapabilities, pay, buildFulfilmentTimesRequest
 * and getOrderFulfilmentTimes. An implementation therefore only has to supply the declared calls.
 * Fulfilment times take two steps: buildFulfilmentTimesRequest builds a CreateOrderDetailsNet
 * without suspending, then getOrderFulfilmentTimes sends it through createOrder with a feature
 * header. The market id is parsed as an Int first, so "44" becomes 44 and a non-numeric id becomes
 * 0.
 */
package checkout.client

import app.checkout.model.CreateOrderDetailsNet
import app.checkout.model.PaymentOption
import app.checkout.model2.BasketPaymentOptions
import app.checkout.model2.CreateOrderResponse
import app.checkout.model2.OrderStatus
import app.checkout.model2.ResponseGenericCheckout
import app.checkout.model2.ResponsePaymentOptions
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutRequest
import com.renvalio.checkout.api.model.response.CheckoutNoteTypesResponse
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import result.Result2
import retrofit2.Response
import domain.PaymentOption as PaymentType

/**
 * The checkout server calls: the checkout itself (read, update, pay), its fulfilment times and
 * options, the restaurant's note types, the payment options of a basket or order, order creation
 * and the order's status. [GlobalCheckoutServiceClient] makes them; the repository also reaches
 * several of them under the names of its own version, which hand on to the same calls.
 */
interface GlobalCheckoutService {

    suspend fun getOrderPaymentOptions(
        orderId: String,
        selectedPaymentOption: String,
        googlePay: Boolean,
        platform: String,
        voucherCode: String,
        filterPaymentOptions: Boolean
    ): ResponsePaymentOptions

    /**
     * Returns the domain PaymentOption list, which is imported as PaymentType.
     * getPaymentCapabilities forwards here with the same five strings in the same order.
     */
    suspend fun getPaymentOptions(
        basketId: String,
        restaurantId: String,
        customerId: String,
        customerEmail: String,
        serviceType: String
    ): List<PaymentType>

    /**
     * Returns the Retrofit Response itself, so callers can read the HTTP status and error body of
     * a failed update, not only a parsed body.
     */
    suspend fun updateCheckout(
        basketId: String,
        checkoutUpdateRequest: List<CheckoutUpdateRequestBody>,
        jetApplicationVersionValue: String,
        disableDateOfBirthVerification: String
    ): Response<CheckoutUpdateResponse>

    /**
     * Unlike updateCheckout and getCheckout, the version value comes before the basket id, so
     * positional callers must keep this order. The answer is again a raw Response.
     */
    suspend fun payForCheckout(
        jetApplicationVersionValue: String,
        basketId: String,
        payCheckoutRequest: PayCheckoutRequest,
        disableDateOfBirthVerification: String
    ): Response<PayCheckoutResponse>

    /**
     * This is not a suspend function, so it cannot wait on a network call. Its result is the body
     * that createOrder sends.
     */
    fun buildCreateOrderDetails(
        basketId: String,
        noteOrder: String,
        noteCourier: String,
        noteKitchen: String,
        applicationId: Int,
        applicationVersion: String,
        hasMenuOpenedFromReferralCampaign: Boolean
    ): CreateOrderDetailsNet

    suspend fun payWithGenericCheckout(orderId: String, request: PaymentOption): ResponseGenericCheckout

    /**
     * A second way to fetch an order's payment options. It takes only the payment type and voucher
     * code and returns BasketPaymentOptions instead of the ResponsePaymentOptions of
     * getOrderPaymentOptions.
     */
    suspend fun getOrderPaymentOptionsNew(
        orderId: String,
        paymentType: String,
        voucherCode: String
    ): BasketPaymentOptions

    /**
     * The feature header travels beside the body. getOrderFulfilmentTimes forwards here unchanged.
     */
    suspend fun createOrder(createOrderDetailsKong: CreateOrderDetailsNet, featureHeader: String): CreateOrderResponse

    suspend fun getCheckoutNoteTypes(restaurantId: String): CheckoutNoteTypesResponse

    /**
     * Failure arrives as the Throwable side of Result2 rather than as a Response, so callers
     * branch on the result, not on a status code.
     */
    suspend fun getInFlightOrders(orderId: String): Result2<Throwable, OrderStatus>

    suspend fun getCheckoutOptions(basketId: String, jetApplicationVersionValue: String): CheckoutOptionsResponse

    suspend fun getCheckout(
        basketId: String,
        jetApplicationVersionValue: String,
        disableDateOfBirthVerification: String
    ): Response<CheckoutResponse>

    suspend fun getFulfilmentTimes(basketId: String): FulfilmentTimesResponse

    /**
     * From here on the defaults only forward. Overriding one of them in an implementation would
     * make its two names answer differently.
     */
    suspend fun getNoteTypes(restaurantId: String): CheckoutNoteTypesResponse = getCheckoutNoteTypes(restaurantId)

    suspend fun getOrderStatus(orderId: String): Result2<Throwable, OrderStatus> = getInFlightOrders(orderId)

    suspend fun getPaymentCapabilities(
        basketId: String,
        restaurantId: String,
        customerId: String,
        customerEmail: String,
        serviceType: String
    ): List<PaymentType> = getPaymentOptions(basketId, restaurantId, customerId, customerEmail, serviceType)

    suspend fun pay(orderId: String, request: PaymentOption): ResponseGenericCheckout =
        payWithGenericCheckout(orderId, request)

    /**
     * The market id is the numeric application id the order is created for.
     */
    fun buildFulfilmentTimesRequest(
        orderId: String,
        noteOrder: String,
        noteCourier: String,
        noteKitchen: String,
        marketId: String,
        applicationVersion: String,
        isFetchNotes: Boolean
    ): CreateOrderDetailsNet = buildCreateOrderDetails(
        orderId,
        noteOrder,
        noteCourier,
        noteKitchen,
        marketId.toIntOrNull() ?: 0,
        applicationVersion,
        isFetchNotes
    )

    suspend fun getOrderFulfilmentTimes(
        createOrderDetails: CreateOrderDetailsNet,
        featureHeader: String
    ): CreateOrderResponse = createOrder(createOrderDetails, featureHeader)
}

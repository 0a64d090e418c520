/*
 * Implements GlobalCheckoutService by passing each checkout call on to CustomerDetailsService or
 * PaymentService, with the tenant worked out once from the country at construction. Payment option
 * responses go through PaymentOptionsMapper before they are returned. Order creation maps both a
 * successful body and a parsed error body through CreateOrderMapper. Headers such as accept
 * language, device id and the versioned content type are filled in here rather than by callers.
 * Only createOrder and getInFlightOrders handle failures, so exceptions from the other service
 * calls reach the caller unchanged.
 */
package checkout.client

import app.checkout.model.CreateOrderDetailsNet
import app.checkout.model.CustomerNotesNet
import app.checkout.model.PaymentOption
import app.checkout.model2.CreateOrderMapper
import app.checkout.model2.CreateOrderResponse
import app.error.model.ErrorResponse
import app.checkout.model2.OrderStatus
import app.checkout.model2.ResponseGenericCheckout
import app.checkout.model2.BasketPaymentOptions as ResponseOrderPaymentOptions
import app.checkout.model2.ResponsePaymentOptions
import app.checkout.model2.StatusInfoNet
import domain.PaymentOption as PaymentType
import app.config.AppInfo
import app.config.Country
import app.config.toTenantName
import app.logging.HandledException
import app.factory.AcceptLanguageProvider
import app.parsing.ErrorBodyGsonParser
import preferences.AppPreferences
import app.fraud.GarsatiaIdProvider
import result.Result2 as Result
import result.map
import result.onError
import result.runCatching
import checkout.logging.CheckoutLogger
import checkout.mapping.PaymentOptionsMapper
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutRequest
import com.renvalio.checkout.api.model.response.CheckoutNoteTypesResponse
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import com.renvalio.checkout.api.service.CustomerDetailsService
import com.renvalio.checkout.api.service.PaymentService
import kirk.logging.KirkLogger
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

internal class GlobalCheckoutServiceClient(
    private val customerDetailsService: CustomerDetailsService,
    private val paymentService: PaymentService,
    private val errorBodyGsonParser: ErrorBodyGsonParser,
    private val preferences: AppPreferences,
    private val appInfo: AppInfo,
    private val kirk: KirkLogger,
    private val checkoutLogger: CheckoutLogger,
    private val paymentOptionsMapper: PaymentOptionsMapper,
    private val qualifyAcceptLanguageHeaderValue: AcceptLanguageProvider,
    countryCode: Country,
    private val garsatiaIdProvider: GarsatiaIdProvider
) : GlobalCheckoutService {

    /**
     * Computed once from the constructor's Country as the lowercase tenant name, and passed as the
     * tenant argument of every service call below.
     */
    private val countryCode = countryCode
        .toTenantName()
        .lowercase()

    override suspend fun getOrderPaymentOptions(
        orderId: String,
        selectedPaymentOption: String,
        googlePay: Boolean,
        platform: String,
        voucherCode: String,
        filterPaymentOptions: Boolean
    ): ResponsePaymentOptions {
        // The voucher code goes both to the request and to the mapper, so the order summary is
        // built against the same voucher that priced the options.
        return paymentOptionsMapper.toOrderSummary(
            item = paymentService.getPaymentOptionsOrder(
                tenant = countryCode,
                orderId = orderId,
                voucherCode = voucherCode
            ),
            voucherCode = voucherCode
        )
    }

    override suspend fun getPaymentOptions(
        basketId: String,
        restaurantId: String,
        customerId: String,
        customerEmail: String,
        serviceType: String
    ): List<PaymentType> {
        // The service lookup uses only the tenant, restaurant and service type, and the mapper
        // then turns the raw response into a list of domain payment types.
        return paymentOptionsMapper.toAvailablePaymentTypes(
            paymentService.getPaymentOptions(
                countryCode,
                restaurantId,
                serviceType
            )
        )
    }

    /**
     * The content type string pins API version 2 and is the same literal that getCheckout sends,
     * so a version change must update both places.
     */
    override suspend fun updateCheckout(
        basketId: String,
        checkoutUpdateRequest: List<CheckoutUpdateRequestBody>,
        jetApplicationVersionValue: String,
        disableDateOfBirthVerification: String
    ) = customerDetailsService.updateCheckout(
        tenant = countryCode,
        checkoutId = basketId,
        headerContentType = "application/json; v=2; charset=utf-8",
        checkoutUpdateRequest = checkoutUpdateRequest,
        jetApplicationVersionValue = jetApplicationVersionValue,
        disableDateOfBirthVerification = disableDateOfBirthVerification
    )

    override suspend fun payForCheckout(
        jetApplicationVersionValue: String,
        basketId: String,
        payCheckoutRequest: PayCheckoutRequest,
        disableDateOfBirthVerification: String
    ): Response<PayCheckoutResponse> {
        // The accept language is read from the provider on every call. The device id here comes
        // from garsatiaIdProvider, whereas buildCreateOrderDetails reads it from preferences.
        return customerDetailsService.payForCheckout(
            tenant = countryCode,
            checkoutId = basketId,
            acceptLanguageHeaderValue = qualifyAcceptLanguageHeaderValue.acceptLanguage(),
            jetApplicationVersionValue = jetApplicationVersionValue,
            deviceId = garsatiaIdProvider.deviceId,
            disableDateOfBirthVerification = disableDateOfBirthVerification,
            payCheckoutRequest = payCheckoutRequest
        )
    }

    /**
     * noteOrder fills both the delivery note and the restaurant note. A missing device id in
     * preferences becomes an empty string rather than null.
     */
    override fun buildCreateOrderDetails(
        basketId: String,
        noteOrder: String,
        noteCourier: String,
        noteKitchen: String,
        applicationId: Int,
        applicationVersion: String,
        hasMenuOpenedFromReferralCampaign: Boolean
    ) =
        CreateOrderDetailsNet(
            basketId = basketId,
            customerNotes = CustomerNotesNet(
                noteForDelivery = noteOrder,
                noteForRestaurant = noteOrder,
                noteForDriver = noteCourier,
                noteForKitchen = noteKitchen
            ),
            applicationId = applicationId,
            applicationVersion = applicationVersion,
            deviceId = preferences.deviceId.orEmpty(),
            deviceName = appInfo.buildModel,
            referralState = referralSource(hasMenuOpenedFromReferralCampaign)
        )

    /**
     * Maps true to "ReferredByWeb" and false to "None", which is the referral state sent with the
     * order.
     */
    private fun referralSource(hasMenuOpenedFromReferralCampaign: Boolean): String =
        when (hasMenuOpenedFromReferralCampaign) {
            true -> "ReferredByWeb"
            else -> "None"
        }

    /**
     * The when is an expression with no else branch, so every PaymentOption subtype needs its own
     * branch here. Each branch sends the request to the matching service endpoint.
     */
    override suspend fun payWithGenericCheckout(
        orderId: String,
        request: PaymentOption
    ): ResponseGenericCheckout = when (request) {
        is PaymentOption.GooglePayOption -> paymentService.payWithGenericCheckoutGooglePay(
            countryCode,
            orderId,
            request
        )
        is PaymentOption.PayPalOption -> paymentService.payWithGenericCheckoutPayPal(
            countryCode,
            orderId,
            request
        )
    }

    /**
     * Makes the same service request as getOrderPaymentOptions, but maps the response to basket
     * payment options using the requested payment type.
     */
    override suspend fun getOrderPaymentOptionsNew(
        orderId: String,
        paymentType: String,
        voucherCode: String
    ): ResponseOrderPaymentOptions =
        paymentOptionsMapper.toBasketPaymentOptions(
            paymentService.getPaymentOptionsOrder(
                tenant = countryCode,
                orderId = orderId,
                voucherCode = voucherCode
            ),
            paymentType,
            voucherCode
        )

    /**
     * IOExceptions are not caught and reach the caller, as the annotation declares.
     */
    @Throws(IOException::class)
    override suspend fun createOrder(
        createOrderDetailsKong: CreateOrderDetailsNet,
        featureHeader: String
    ): CreateOrderResponse = try {
        customerDetailsService.createOrder(
            tenant = countryCode,
            featureHeader = featureHeader,
            createOrderDetails = createOrderDetailsKong
        ).let(CreateOrderMapper::toResponse)
    } catch (e: HttpException) {
        // For status 400, 401, 404 or 412 the error body is parsed and logged and returned as an
        // error response. For example, a 412 yields a mapped error, while a 500 is logged as a
        // handled exception and rethrown.
        if (e.matchesErrorCode(
                400,
                401,
                404,
                412
            )
        ) {
            // Reads the HttpException's error body into an ErrorResponse, which is used both for
            // logging and for building the returned error response.
            val errorResponse: ErrorResponse = errorBodyGsonParser.parse(ErrorResponse::class.java, e)
            checkoutLogger.logApiError(e.message(), e, errorResponse)
            CreateOrderMapper.toErrorResponse(errorResponse)
        } else {
            kirk.logHandledException(HandledException(e))
            throw e
        }
    }

    override suspend fun getCheckoutNoteTypes(restaurantId: String): CheckoutNoteTypesResponse =
        customerDetailsService.getCheckoutNoteTypes(countryCode, restaurantId)

    /**
     * A thrown exception becomes an error result and is logged only once. A missing statusInfo or
     * a null status becomes a successful OrderStatus.UNKNOWN, because the last map runs only on
     * success.
     */
    override suspend fun getInFlightOrders(orderId: String): Result<Throwable, OrderStatus> =
        Result.catching { paymentService.getOrderStatus(countryCode, orderId).statusInfo }
            .map { it?.status }
            .onError { checkoutLogger.log("Checkout - getInFlightOrders Error") }
            .map { it ?: OrderStatus.UNKNOWN }

    override suspend fun getCheckoutOptions(
        basketId: String,
        jetApplicationVersionValue: String
    ): CheckoutOptionsResponse = customerDetailsService.getCheckoutOptions(
        countryCode,
        basketId,
        jetApplicationVersionValue
    )

    /**
     * Returns the raw Retrofit Response, so the caller must check the HTTP status itself. It sends
     * the same versioned content type as updateCheckout.
     */
    override suspend fun getCheckout(
        basketId: String,
        jetApplicationVersionValue: String,
        disableDateOfBirthVerification: String
    ): Response<CheckoutResponse> = customerDetailsService.getCheckout(
        countryCode,
        basketId,
        "application/json; v=2; charset=utf-8",
        jetApplicationVersionValue,
        disableDateOfBirthVerification
    )

    override suspend fun getFulfilmentTimes(basketId: String): FulfilmentTimesResponse =
        customerDetailsService.getFulfilmentTimes(countryCode, basketId)
}

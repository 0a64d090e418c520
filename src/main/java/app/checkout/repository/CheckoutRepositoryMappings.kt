package app.checkout.repository

import app.checkout.model2.BasketPaymentOptions
import app.checkout.model2.CreateOrderResponse
import app.checkout.model2.PaymentBasketLine
import app.checkout.model2.PaymentType
import app.checkout.model2.ResponseGenericCheckout
import app.checkout.model2.ResponsePaymentOptions
import checkout.mapping.CheckoutMapper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import checkout.mapping.PaymentErrorMapper
import checkoutdomain.CheckoutDetails
import checkoutdomain.DomainLastUsedPayment
import checkoutdomain.DomainPaymentPartner
import checkouttypes.CheckoutUpdateType
import checkouttypes.PaymentOptionsError
import com.renvalio.checkout.api.model.request.AdditionalPayPalDataRequest
import com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest
import com.renvalio.checkout.api.model.response.CheckoutNoteTypesResponse
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import com.renvalio.checkout.api.model.response.PaymentOptionPartnersResponse
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import domain.PaymentOption
import errors.CheckoutError
import model.AuthoriseResult
import model.UpdateResult
import retrofit2.HttpException

// The repository's version names the mappers' and responses' members differently; these hand on
// to the members that do the work.

internal fun CheckoutMapper.toAuthoriseRequest(
    paymentId: String,
    provider: String,
    nonce: String,
    additionalData: AdditionalPayPalDataRequest?
): PaymentProviderAuthoriseRequest = buildAuthoriseRequest(
    identifier = paymentId,
    paymentToken = nonce,
    paymentMethodId = provider,
    additionalPayPalDataRequest = additionalData
)

internal fun CheckoutMapper.toDomainPayment(
    payCheckoutResponse: PayCheckoutResponse,
    paymentProviderAuthoriseResponse: PaymentProviderAuthoriseResponse?
): AuthoriseResult = mapAuthoriseResult(payCheckoutResponse, paymentProviderAuthoriseResponse)

internal fun CheckoutMapper.toDomainPaymentWithoutAuthorisation(payCheckoutResponse: PayCheckoutResponse): AuthoriseResult =
    mapPayCheckoutResult(payCheckoutResponse)

/**
 * The create-order result is the one the order details call fetched after the update.
 */
internal fun CheckoutMapper.toDomainCheckoutUpdate(
    updateType: CheckoutUpdateType = CheckoutUpdateType.ALL,
    checkoutUpdateResponse: CheckoutUpdateResponse,
    fulfilmentTimesResponse: CreateOrderResponse? = null
): UpdateResult = toUpdateResult(updateType, checkoutUpdateResponse, fulfilmentTimesResponse)

/**
 * The partners the customer can pay with now, in the order the payment API lists them.
 */
internal fun CheckoutMapper.toPaymentOptionPartners(
    paymentOptionPartnersResponse: PaymentOptionPartnersResponse
): List<DomainPaymentPartner> = toPaymentOptions(paymentOptionPartnersResponse).map { item ->
    DomainPaymentPartner(
        key = item.type,
        id = item.id,
        choice = item.choice?.let { choice ->
            DomainPaymentPartner.Choice(
                label = choice.title.orEmpty(),
                type = item.type,
                options = choice.items.map { DomainPaymentPartner.Option(it.id, it.name) }
            )
        },
        description = item.title
    )
}

/**
 * Builds the checkout's domain details from the checkout state the mapper reads off the responses.
 * The checkout's conversation id identifies the session.
 */
internal fun CheckoutMapper.toDomainCheckoutDetails(
    checkoutResponse: CheckoutResponse,
    fulfilmentTimesResponse: FulfilmentTimesResponse,
    checkoutNoteTypes: CheckoutNoteTypesResponse?,
    paymentCapabilities: List<PaymentOption>?,
    paymentOptionPartnersResponse: PaymentOptionPartnersResponse?,
    checkoutOptionsResultForTipping: CheckoutOptionsResponse?,
    oneAppCheckout: Boolean
): CheckoutDetails {
    val state = toCheckoutState(
        checkoutResponse,
        fulfilmentTimesResponse,
        checkoutNoteTypes,
        paymentCapabilities,
        paymentOptionPartnersResponse,
        checkoutOptionsResultForTipping,
        oneAppCheckout
    )
    val hasOrderNotes = state.isNotesVisible && state.isNotesEnabled
    val acceptedNotes = checkoutNoteTypes?.customerNotes?.serviceTypes?.let {
        when (checkoutResponse.serviceType.lowercase()) {
            "collection" -> it.serviceTypeCollection
            "dinein" -> it.serviceTypeDineIn
            "delivery" -> it.serviceTypeDelivery
            else -> null
        }
    }
    return CheckoutDetails(
        firstName = state.firstName,
        lastName = state.lastName,
        phoneNumber = state.phoneNumber,
        addressLines = state.addressLines,
        city = state.city,
        area = checkoutResponse.fulfilment.location.address?.area.orEmpty(),
        postalCode = state.postalCode,
        additionalInformation = state.additionalInfo,
        table = state.tableNumber,
        fulfilmentTimes = state.estimatedTimes,
        fulfilmentTimeDefault = state.selectedEstimatedTime.copy(from = state.selectedEstimatedTime.fulfilmentTime),
        isFulfilmentAsapAvailable = fulfilmentTimesResponse.asapAvailable,
        issues = state.issues,
        notes = state.orderNotes,
        hasOrderNotes = hasOrderNotes,
        hasKitchenNotes = acceptedNotes?.kitchenNoteAccepted ?: false,
        hasCourierNotes = acceptedNotes?.courierNoteAccepted ?: false,
        hasCash = paymentCapabilities?.any { it is PaymentOption.Cash } ?: false,
        lastUsedPayment = state.tkwyPaymentOptionLtkwy?.let {
            DomainLastUsedPayment(
                paymentChoiceId = it.choiceId,
                paymentChoiceType = it.choiceName,
                selectedPaymentType = it.type,
                lastUsedPayment = it.type,
                fee = it.fee
            )
        },
        hasVouchers = state.isVoucherPaymentAvailableLtkwy,
        voucher = state.voucherCode,
        checkoutOptionsResultForTipping = state.tippingResultLtkwy,
        checkoutSessionId = checkoutResponse.conversationId
    )
}

/**
 * A refusal whose answer names the checkout's issues (the server answers a refused update or
 * payment with the checkout) is told by those issues; any other failure as the mapper maps it.
 */
internal fun PaymentErrorMapper.toCheckoutError(throwable: Throwable): CheckoutError =
    (throwable as? HttpException)?.issues().orEmpty().let { issues ->
        if (issues.isNotEmpty()) CheckoutError.Refused(issues) else map(throwable)
    }

/** The issues in the refusal's body, read without using the body up; none in a body without them. */
private fun HttpException.issues(): List<Issue> = try {
    val body = response()?.errorBody()?.source()?.peek()?.readUtf8().orEmpty()
    ((JsonParser.parseString(body) as? JsonObject)?.get("issues") as? JsonArray)
        ?.mapNotNull { (it as? JsonObject)?.get("code")?.asString }
        ?.map { Issue(code = it) }
        .orEmpty()
} catch (exception: JsonParseException) {
    emptyList()
}

internal fun PaymentErrorMapper.toPaymentOptionsError(throwable: Throwable): PaymentOptionsError =
    PaymentOptionsError.RequestFailed(map(throwable))

/** The errors the server found in the update (its issues). */
internal val CheckoutUpdateResponse.errors: List<Issue> get() = issues

/** The generic checkout's result code; 20000 is an accepted payment. */
internal val ResponseGenericCheckout.statusCode: Int get() = result ?: 0

/** The voucher's error keys are the errors of an order's payment options. */
internal val ResponsePaymentOptions.errors: List<String> get() = voucherErrorKeys

/** This version of the order's payment options keeps no saved payment details. */
internal val ResponsePaymentOptions.savedPaymentOptions: List<PaymentType> get() = emptyList()

internal val BasketPaymentOptions.errors: List<String> get() = voucherErrors

/** The summary lines of the order's payment options for the chosen type. */
internal val BasketPaymentOptions.paymentOptions: List<PaymentBasketLine> get() = items

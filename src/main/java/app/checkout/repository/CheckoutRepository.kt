/*
 * Wraps the checkout and payment service clients in suspend calls that run on the IO context and
 * return Outcome values instead of throwing. Most methods follow one pattern: call a client inside
 * try, wrap the value in success or the Throwable in failure, then map the failure through
 * PaymentErrorMapper into a CheckoutError or PaymentOptionsError. Checkout updates all go through
 * updateCheckout, which takes a list of patch-style bodies (op, path, value) from the builder
 * methods, chosen by CheckoutUpdateType, and stamps the response's conversation id onto the body.
 * The Google Pay and PayPal paths map their own errors and, after an accepted payment, poll the
 * order status through repeatWithDelayUntil. Customer and order detail loads combine several
 * sequential client calls into one domain object and log failures through CheckoutLogger.
 */
package app.checkout.repository

import app.config.AppConfiguration
import app.config.AppInfo
import checkout.client.GlobalCheckoutService
import checkouttypes.CheckoutUpdateType
import domain.PaymentOption as PaymentCapability
import checkouttypes.PaymentError
import checkouttypes.PaymentOptionsError
import androidx.annotation.VisibleForTesting
import com.renvalio.checkout.api.model.request.AdditionalPayPalDataRequest
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestCustomer
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestCustomerDob
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestFulfilment
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestNotes
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestTipping
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestVoucher
import com.renvalio.checkout.api.model.request.PayCheckoutRequest
import com.renvalio.checkout.api.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.api.model.response.Courier
import com.renvalio.checkout.api.model.response.Note
import com.renvalio.checkout.api.model.response.NoteType
import com.renvalio.checkout.api.model.response.PaymentOptionPartnersResponse
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import app.coroutines.CoroutineContexts
import errors.CheckoutError
import checkoutdomain.CheckoutDetails as DomainCheckoutDetails
import model.UpdateResult as DomainCheckoutUpdate
import model.AuthoriseResult as DomainPayment
import domain.DomainPaymentProviderAuthorise
import domain.PaymentCompleted
import checkoutdomain.DomainPaymentPartner as PaymentOptionPartner
import app.featureflags.MarketingConsentGate
import app.interceptors.checkSuccessful
import app.interceptors.getConversationId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import checkout.logging.CheckoutLogger
import checkout.mapping.CheckoutMapper
import checkout.mapping.PaymentErrorMapper
import network.requireBody
import result.Result2 as Outcome
import result.failure
import result.getOrDefault
import result.mapFailure
import result.onFailure
import result.success
import app.checkout.model.CheckoutUpdateRequest
import app.checkout.model.PaymentAuthorization
import app.checkout.model.PaymentAuthorizationData
import app.checkout.model.PaymentOption
import app.checkout.model.PaymentOptionsRequest
import app.checkout.model2.OrderStatus
import app.checkout.model2.BasketPaymentOptions as PaymentOptionsNewResponse
import app.checkout.model2.ResponsePaymentOptions as PaymentOptionsResponse
import retrofit2.HttpException

/**
 * Keeps no mutable fields of its own; each public suspend call switches to coroutineContexts.io()
 * itself, so callers may invoke it from any dispatcher. marketingConsentFeature is read only by
 * getMarketingIxsaBex, and appConfiguration only by getOrderDetails.
 */
class CheckoutRepository(
    private val coroutineContexts: CoroutineContexts,
    private val checkoutServiceClient: GlobalCheckoutService,
    private val paymentServiceClient: PaymentServiceClient,
    private val domainCheckoutDetailsMapper: CheckoutMapper,
    private val domainCheckoutErrorMapper: PaymentErrorMapper,
    private val checkoutLogger: CheckoutLogger,
    private val marketingConsentFeature: MarketingConsentGate,
    private val appInfo: AppInfo,
    private val appConfiguration: AppConfiguration
) {
    /**
     * Outcome wrapper over authorizePaymentWithProvider: a null provider gives success(null)
     * rather than a failure, and any Throwable thrown by the mapper or the payment client is
     * turned into a CheckoutError.
     */
    suspend fun authorizePayment(
        paymentId: String,
        domainPaymentProviderAuthorise: DomainPaymentProviderAuthorise
    ): Outcome<CheckoutError, PaymentProviderAuthoriseResponse?> =
        withContext(coroutineContexts.io()) {
            val result = try {
                success(
                    authorizePaymentWithProvider(
                        paymentId,
                        domainPaymentProviderAuthorise
                    )
                )
            } catch (throwable: Throwable) {
                failure(throwable)
            }
            // Only the failure side is transformed; a success value, null included, passes through
            // unchanged.
            result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
        }

    /**
     * Authorizes the payment using the provided payment authorization details.
     * Returns null when no provider is set.
     */
    @VisibleForTesting
    suspend fun authorizePaymentWithProvider(
        paymentId: String,
        domainPaymentProviderAuthorise: DomainPaymentProviderAuthorise
    ): PaymentProviderAuthoriseResponse? {
        // With no provider no request is built and no network call is made; payForCheckout passes
        // the resulting null straight to its domain mapper.
        if (domainPaymentProviderAuthorise.provider == null) {
            return null
        }
        // The provider is read after the null check above; additionalData is optional and, when
        // present, only its three fields are copied into the request.
        return paymentServiceClient.authorisePayment(
            domainCheckoutDetailsMapper.toAuthoriseRequest(
                paymentId,
                domainPaymentProviderAuthorise.provider,
                domainPaymentProviderAuthorise.nonce,
                domainPaymentProviderAuthorise.additionalData?.let {
                    // Built only when additionalData is non-null; otherwise the request gets null
                    // for this argument.
                    AdditionalPayPalDataRequest(
                        it.clientMetadataId,
                        it.correlationId,
                        it.paymentId
                    )
                }
            )
        )
    }

    /**
     * Creates the payment on the checkout service, then, when paymentAuthorization is given,
     * authorises it with the provider using the native payment id from the response. Both steps
     * share one try, so a failure in either, including an authorisation failure after the checkout
     * payment was created, yields a single CheckoutError and no DomainPayment.
     */
    suspend fun payForCheckout(
        basketId: String,
        payCheckoutRequest: PayCheckoutRequest,
        checkoutUpdateRequest: CheckoutUpdateRequest,
        paymentAuthorization: DomainPaymentProviderAuthorise?
    ): Outcome<CheckoutError, DomainPayment> =
        withContext(coroutineContexts.io()) {
            val result = try {
                // disableDateOfBirthVerification may be null; orEmpty sends an empty string in
                // that case, the same handling used by payForCheckoutDirect, getCustomerDetails
                // and updateCheckout.
                val response = checkoutServiceClient.payForCheckout(
                    appInfo.versionName,
                    basketId,
                    payCheckoutRequest,
                    checkoutUpdateRequest.disableDateOfBirthVerification.orEmpty()
                )
                val payCheckoutResponse = response.requireBody()
                // The conversation id is read from the response, not the body, and copied into the
                // body so the domain mapper receives it; a constant fallback id is used when the
                // lookup gives null, so the copied payment always has a non-null id.
                val conversationId = response.getConversationId()
                val payment = payCheckoutResponse.copy(
                    conversationId = conversationId ?: "00000000-0000-0000-0000-000000000000"
                )

                val authoriseResponse = if (paymentAuthorization != null) {
                    // When the response has no native details, an empty id is still passed on and
                    // authorisation is not skipped.
                    val nativePaymentId = payment.paymentDetails.nativeDetails?.paymentId ?: ""
                    authorizePaymentWithProvider(
                        nativePaymentId,
                        paymentAuthorization
                    )
                } else {
                    null
                }
                // authoriseResponse is null both when no authorization was requested and when the
                // given authorization carried no provider.
                success(
                    domainCheckoutDetailsMapper.toDomainPayment(
                        payment,
                        authoriseResponse
                    )
                )
            } catch (throwable: Throwable) {
                failure(throwable)
            }
            result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
        }

    /**
     * Same checkout payment call and conversation id handling as payForCheckout, but without any
     * provider authorisation step; the mapper used here takes only the payment.
     */
    suspend fun payForCheckoutDirect(
        basketId: String,
        payCheckoutRequest: PayCheckoutRequest,
        checkoutUpdateRequest: CheckoutUpdateRequest
    ): Outcome<CheckoutError, DomainPayment> =
        withContext(coroutineContexts.io()) {
            val result = try {
                val response = checkoutServiceClient.payForCheckout(
                    appInfo.versionName,
                    basketId,
                    payCheckoutRequest,
                    checkoutUpdateRequest.disableDateOfBirthVerification.orEmpty()
                )
                val payCheckoutResponse = response.requireBody()
                val conversationId = response.getConversationId()
                val payment = payCheckoutResponse.copy(
                    conversationId = conversationId ?: "00000000-0000-0000-0000-000000000000"
                )
                success(
                    domainCheckoutDetailsMapper.toDomainPaymentWithoutAuthorisation(
                        payment
                    )
                )
            } catch (throwable: Throwable) {
                failure(throwable)
            }
            result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
        }

    // Google Pay
    suspend fun payWithGoogle(
        basketId: String,
        googlePayToken: String,
        payerEmail: String,
        marketingOptIn: Boolean?
    ): Outcome<PaymentError, PaymentCompleted> =
        withContext(coroutineContexts.io()) {
            // Builds a Google Pay option with no voucher and pays through the checkout client. A
            // thrown exception ends in the when below as HttpError or UnknownError; a returned
            // status is checked and, if accepted, the order status is polled before success is
            // reported.
            val result = try {
                // getMarketingIxsaBex yields null whenever the consent gate is off, so no
                // consent status is sent in that case.
                val payment = PaymentOption.GooglePayOption(
                    voucherCode = null,
                    action = PaymentAuthorization.GooglePayAuthorization(
                        data = PaymentAuthorizationData.GooglePayData(
                            token = googlePayToken,
                            marketingOptInStatus = getMarketingIxsaBex(marketingOptIn)
                        )
                    )
                )
                success(
                    checkoutServiceClient.pay(
                        basketId,
                        payment
                    )
                )
            } catch (throwable: Throwable) {
                failure(throwable)
            }
            // Errors here become PaymentError, not CheckoutError: an HttpException keeps only its
            // HTTP status code, and any other Throwable is wrapped whole as UnknownError.
            when (result) {
                is Outcome.Failure -> {
                    val throwable = result.error
                    if (throwable is HttpException) {
                        failure(PaymentError.HttpError(throwable.code()))
                    } else {
                        failure(PaymentError.UnknownError(throwable))
                    }
                }
                is Outcome.Success -> {
                    val paymentStatus = result.value
                    // Any status other than 20000 means the payment was not accepted
                    if (paymentStatus.statusCode != 20000) {
                        // PaymentFailed carries the raw status code from the pay response.
                        failure(PaymentError.PaymentFailed(paymentStatus.statusCode))
                    } else {
                        // An accepted payment is not reported as complete until ensureOrderStatus
                        // sees the order leave AWAITING_PAYMENT, so this call can suspend for
                        // several polling rounds.
                        ensureOrderStatus(basketId)
                    }
                }
            }
        }

    // PayPal
    @Suppress("LongParameterList")
    suspend fun payWithPayPal(
        basketId: String,
        nonce: String,
        payerEmail: String,
        payerId: String,
        deviceId: String,
        braintreeDeviceData: String,
        voucherCode: String? = null,
        paymentOptionId: String? = null,
        marketingOptIn: Boolean? = null
    ): Outcome<PaymentError, PaymentCompleted> =
        withContext(coroutineContexts.io()) {
            // Unlike Google Pay, this option carries the caller's voucherCode and paymentOptionId
            // plus every payer and device field; the marketing status passes through the same
            // consent gate. Error mapping, the status check and the final polling match
            // payWithGoogle.
            val result = try {
                val payment = PaymentOption.PayPalOption(
                    paymentOptionId = paymentOptionId,
                    voucherCode = voucherCode,
                    action = PaymentAuthorization.PayPalAuthorization(
                        data = PaymentAuthorizationData.PayPalData(
                            nonce = nonce,
                            payerEmail = payerEmail,
                            payerId = payerId,
                            deviceId = deviceId,
                            braintreeDeviceData = braintreeDeviceData,
                            marketingOptInStatus = getMarketingIxsaBex(marketingOptIn)
                        )
                    )
                )
                success(
                    checkoutServiceClient.pay(
                        basketId,
                        payment
                    )
                )
            } catch (throwable: Throwable) {
                failure(throwable)
            }
            when (result) {
                is Outcome.Failure -> {
                    val throwable = result.error
                    if (throwable is HttpException) {
                        failure(PaymentError.HttpError(throwable.code()))
                    } else {
                        failure(PaymentError.UnknownError(throwable))
                    }
                }
                is Outcome.Success -> {
                    val paymentStatus = result.value
                    // Any status other than 20000 means the payment was not accepted
                    if (paymentStatus.statusCode != 20000) {
                        failure(PaymentError.PaymentFailed(paymentStatus.statusCode))
                    } else {
                        // As in payWithGoogle, the method's result is whatever the order status
                        // polling returns.
                        ensureOrderStatus(basketId)
                    }
                }
            }
        }

    /**
     * Sends every part of the request as one ALL update (customer, fulfilment, notes, tipping) and
     * maps the whole response into a domain update.
     */
    suspend fun updateCheckoutAllDetails(
        basketId: String,
        checkoutUpdateRequest: CheckoutUpdateRequest
    ): Outcome<CheckoutError, DomainCheckoutUpdate> = withContext(coroutineContexts.io()) {
        val result = try {
            val updateResponse = updateCheckout(
                basketId = basketId,
                checkoutUpdateRequest = checkoutUpdateRequest
            )
            success(
                domainCheckoutDetailsMapper.toDomainCheckoutUpdate(
                    checkoutUpdateResponse = updateResponse
                )
            )
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
    }

    /**
     * Sends only the date of birth. The result skips the domain mapper and keeps just the response
     * errors, with an empty first field, so only those errors reach the caller.
     */
    suspend fun updateCustomerDetailsWithDateOfBirth(
        basketId: String,
        checkoutUpdateRequest: CheckoutUpdateRequest
    ): Outcome<CheckoutError, DomainCheckoutUpdate> = withContext(coroutineContexts.io()) {
        val result = try {
            val updateResponse = updateCheckout(
                basketId = basketId,
                checkoutUpdateRequest = checkoutUpdateRequest,
                updateType = CheckoutUpdateType.DATE_OF_BIRTH
            )
            success(
                DomainCheckoutUpdate(
                    "",
                    updateResponse.errors
                )
            )
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
    }

    /**
     * updateType picks the body in updateCheckout and is also passed to the mapper; besides the
     * two voucher types, ALL and DATE_OF_BIRTH are accepted here as well.
     */
    suspend fun updateVoucher(
        basketId: String,
        checkoutUpdateRequest: CheckoutUpdateRequest,
        updateType: CheckoutUpdateType
    ): Outcome<CheckoutError, DomainCheckoutUpdate> = withContext(coroutineContexts.io()) {
        val result = try {
            val updateResponse = updateCheckout(
                basketId = basketId,
                checkoutUpdateRequest = checkoutUpdateRequest,
                updateType = updateType
            )
            success(
                domainCheckoutDetailsMapper.toDomainCheckoutUpdate(
                    updateType,
                    updateResponse
                )
            )
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
    }

    /**
     * Any exception from the cancel call or from checkSuccessful becomes a CheckoutError; success
     * carries no data.
     */
    suspend fun cancelPayment(
        paymentId: String
    ): Outcome<CheckoutError, Unit> = withContext(coroutineContexts.io()) {
        val result = try {
            paymentServiceClient.cancelPayment(
                paymentId
            ).checkSuccessful()

            success(Unit)
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
    }

    /**
     * Errors listed inside a successful response body also become a failure: an empty errors list
     * gives success, otherwise WithErrors carries both the options and the errors, so the options
     * still reach the caller.
     */
    suspend fun getOrderPaymentOptionsNew(
        basketId: String,
        restaurantId: String,
        customerId: String = ""
    ): Outcome<PaymentOptionsError, PaymentOptionsNewResponse> = withContext(coroutineContexts.io()) {
        val result = try {
            val response = checkoutServiceClient.getOrderPaymentOptionsNew(
                basketId,
                restaurantId,
                customerId
            )
            success(response)
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        // Thrown exceptions are mapped with toPaymentOptionsError, so both failure kinds share the
        // PaymentOptionsError type.
        when (val mapped = result.mapFailure { throwable -> domainCheckoutErrorMapper.toPaymentOptionsError(throwable) }) {
            is Outcome.Failure -> failure(mapped.error)
            is Outcome.Success -> {
                val paymentOptions = mapped.value
                if (paymentOptions.errors.isEmpty()) {
                    success(paymentOptions)
                } else {
                    failure(
                        PaymentOptionsError.WithErrors(
                            paymentOptions = paymentOptions.paymentOptions,
                            errors = paymentOptions.errors
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike getPaymentOptionPartnersAndIgnoreErrors, a failure here is returned as a
     * CheckoutError, and the raw response is mapped to domain partners.
     */
    suspend fun getPaymentOptionPartnersList(
        partnerId: String,
        serviceType: String
    ): Outcome<CheckoutError, List<PaymentOptionPartner>> =
        withContext(coroutineContexts.io()) {
            val result = try {
                success(
                    domainCheckoutDetailsMapper.toPaymentOptionPartners(
                        paymentServiceClient.getPaymentOptionPartners(partnerId, serviceType)
                    )
                )
            } catch (throwable: Throwable) {
                failure(throwable)
            }
            result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
        }

    /**
     * Same shape as cancelPayment: the call is checked with checkSuccessful and success carries no
     * data.
     */
    suspend fun deletePaymentOptionSavedDetails(
        paymentOptionId: String
    ): Outcome<CheckoutError, Unit> = withContext(coroutineContexts.io()) {
        val result = try {
            paymentServiceClient.deletePaymentOptionSavedDetails(
                paymentOptionId
            ).checkSuccessful()

            success(Unit)
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        result.mapFailure { throwable -> domainCheckoutErrorMapper.toCheckoutError(throwable) }
    }

    /**
     * Makes the calls one after another: checkout, fulfilment times and note types always; payment
     * capabilities only when withMarketing; partners and checkout options only when
     * addLoyaltyPoints. An exception from checkout, fulfilment times, note types or checkout
     * options fails the whole load, while capability and partner failures are logged and become
     * null.
     */
    suspend fun getCustomerDetails(
        addLoyaltyPoints: Boolean,
        withMarketing: Boolean,
        paymentOptionsRequest: PaymentOptionsRequest
    ): Outcome<CheckoutError, DomainCheckoutDetails> = withContext(coroutineContexts.io()) {
        val result = try {
            val getCheckoutResponse = checkoutServiceClient.getCheckout(
                paymentOptionsRequest.basketId,
                appInfo.versionName,
                paymentOptionsRequest.disableDateOfBirthVerification.orEmpty()
            )

            // The id is taken from the response before requireBody; the constant fallback keeps
            // the copied body's conversation id non-null.
            val conversationId = getCheckoutResponse.getConversationId()
                ?: "00000000-0000-0000-0000-000000000000"

            val checkoutResponseBody = getCheckoutResponse.requireBody()

            val fulfilmentTimeResponse = checkoutServiceClient.getFulfilmentTimes(
                paymentOptionsRequest.basketId
            )

            val noteTypesResponse = checkoutServiceClient.getNoteTypes(
                paymentOptionsRequest.restaurantId
            )

            // A null here is also what the swallowed-error path returns, so the mapper cannot tell
            // a disabled flag from a failed call.
            val paymentCapabilities = if (withMarketing) {
                getPaymentCapabilitiesAndIgnoreErrors(paymentOptionsRequest = paymentOptionsRequest)
            } else {
                null
            }

            val paymentOptionPartners = if (addLoyaltyPoints) {
                getPaymentOptionPartnersAndIgnoreErrors(
                    partnerId = paymentOptionsRequest.restaurantId,
                    serviceType = paymentOptionsRequest.serviceType.rawValue
                )
            } else {
                null
            }

            // Gated by the same flag as the partners call, so both calls are made or neither;
            // addLoyaltyPoints is also passed on to the mapper.
            val checkoutOptions = if (addLoyaltyPoints) {
                checkoutServiceClient.getCheckoutOptions(
                    paymentOptionsRequest.basketId,
                    appInfo.versionName
                )
            } else {
                null
            }

            success(
                domainCheckoutDetailsMapper.toDomainCheckoutDetails(
                    checkoutResponseBody.copy(conversationId = conversationId),
                    fulfilmentTimeResponse,
                    noteTypesResponse,
                    paymentCapabilities,
                    paymentOptionPartners,
                    checkoutOptions,
                    addLoyaltyPoints
                )
            )
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        // Failures are logged with the whole request before being mapped; successes are not
        // logged.
        result.mapFailure { throwable ->
            checkoutLogger.logCustomerDetailsError(paymentOptionsRequest, throwable)
            domainCheckoutErrorMapper.toCheckoutError(throwable)
        }
    }

    /**
     * Returns a consent string only when the gate is on: true gives OptIn, false gives OptOut, and
     * null gives null. With the gate off the result is null whatever is passed, for example false
     * still gives null.
     */
    @VisibleForTesting
    fun getMarketingIxsaBex(
        hasOptedInToMarketing: Boolean?
    ): String? = if (marketingConsentFeature.isMarketingConsentEnabled()) {
        when (hasOptedInToMarketing) {
            true -> "OptIn"
            false -> "OptOut"
            null -> null
        }
    } else {
        null
    }

    /**
     * The fulfilment-times request is built from the notes before the update runs, but it is sent
     * only when the ALL update reports no errors; otherwise the mapper gets a null fulfilment
     * response alongside the update errors. Any exception is logged with orderId and the request.
     */
    suspend fun getOrderDetails(
        orderId: String,
        checkoutUpdateRequest: CheckoutUpdateRequest,
        isFetchNotes: Boolean
    ): Outcome<CheckoutError, DomainCheckoutUpdate> = withContext(coroutineContexts.io()) {
        val result = try {
            // A missing note type becomes an empty string in the request; the Triple positions
            // order, courier, kitchen match the argument order below.
            val notes = extractNotes(checkoutUpdateRequest.notes)
            val fulfilmentTimesRequest = checkoutServiceClient.buildFulfilmentTimesRequest(
                orderId,
                notes.first?.note ?: "",
                notes.second?.note ?: "",
                notes.third?.note ?: "",
                appConfiguration.marketId,
                appInfo.versionName,
                isFetchNotes
            )

            // orderId is used as the basket id for the update, so the update and the fulfilment
            // request address the same checkout.
            val checkoutUpdateResponse = updateCheckout(
                basketId = orderId,
                checkoutUpdateRequest = checkoutUpdateRequest
            )

            // An update that reported errors stops here, so no fulfilment times are fetched for
            // it.
            val fulfilmentTimesResponse = if (checkoutUpdateResponse.errors.isEmpty()) {
                checkoutServiceClient.getOrderFulfilmentTimes(
                    fulfilmentTimesRequest,
                    appConfiguration.fulfilmentSource
                )
            } else {
                null
            }

            success(
                domainCheckoutDetailsMapper.toDomainCheckoutUpdate(
                    checkoutUpdateResponse = checkoutUpdateResponse,
                    fulfilmentTimesResponse = fulfilmentTimesResponse
                )
            )
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        result.mapFailure { throwable ->
            checkoutLogger.logOrderDetailsError(orderId, checkoutUpdateRequest, throwable)
            domainCheckoutErrorMapper.toCheckoutError(throwable)
        }
    }

    /**
     * find takes the first note of each type, so later duplicates are ignored and an absent type
     * gives null. Example: notes [ORDER a, ORDER b, KITCHEN c] give (a, null, c).
     */
    private fun extractNotes(notes: List<Note>): Triple<Note?, Note?, Note?> {
        val orderNote = notes.find { it.type == "ORDER" }
        val courierNote = notes.find { it.type == "COURIER" }
        val kitchenNote = notes.find { it.type == "KITCHEN" }
        return Triple(orderNote, courierNote, kitchenNote)
    }

    /**
     * Same error split as getOrderPaymentOptionsNew, but WithErrors here also carries the saved
     * payment options; by default it forces a refresh, sends source androidapp and excludes the
     * balance.
     */
    suspend fun getOrderPaymentOptions(
        basketId: String,
        customerId: String,
        forceRefreshAllPaymentOptions: Boolean = true,
        source: String = "androidapp",
        restaurantId: String = "",
        includeBalance: Boolean = false
    ): Outcome<PaymentOptionsError, PaymentOptionsResponse> = withContext(coroutineContexts.io()) {
        val result = try {
            val response = checkoutServiceClient.getOrderPaymentOptions(
                basketId,
                customerId,
                forceRefreshAllPaymentOptions,
                source,
                restaurantId,
                includeBalance
            )
            success(response)
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        when (val mapped = result.mapFailure { throwable -> domainCheckoutErrorMapper.toPaymentOptionsError(throwable) }) {
            is Outcome.Failure -> failure(mapped.error)
            is Outcome.Success -> {
                val paymentOptions = mapped.value
                if (paymentOptions.errors.isEmpty()) {
                    success(paymentOptions)
                } else {
                    failure(
                        PaymentOptionsError.WithErrors(
                            paymentOptions.paymentOptions,
                            paymentOptions.savedPaymentOptions,
                            paymentOptions.errors
                        )
                    )
                }
            }
        }
    }

    // Polls the order status until the order is no longer awaiting payment
    private suspend fun ensureOrderStatus(
        orderId: String
    ): Outcome<PaymentError, PaymentCompleted> {
        // Polls up to 10 times with the default 2 s interval; a failed status call counts as not
        // done and is retried. Any status other than AWAITING_PAYMENT ends the loop with
        // PaymentCompleted. If no poll succeeds, the last failure is returned, for example
        // UnexpectedOrderStatus(AWAITING_PAYMENT) or UnknownError from the final call.
        return repeatWithDelayUntil<Outcome<PaymentError, PaymentCompleted>>(
            times = 10,
            isDone = { it is Outcome.Success },
            defaultResult = { failure(PaymentError.UnexpectedOrderStatus(OrderStatus.AWAITING_PAYMENT)) }
        ) {
            // The client's failure is mapped to UnknownError so every block result shares the
            // PaymentError type that isDone and the caller expect.
            val statusResult = checkoutServiceClient.getOrderStatus(orderId)
                .mapFailure { throwable -> PaymentError.UnknownError(throwable) }
            when (statusResult) {
                is Outcome.Success -> when (val status = statusResult.value) {
                    OrderStatus.AWAITING_PAYMENT -> failure(PaymentError.UnexpectedOrderStatus(status))
                    else -> success(PaymentCompleted)
                }
                is Outcome.Failure -> failure(statusResult.error)
            }
        }
    }

    /**
     * Runs block, stops as soon as isDone accepts the result, and otherwise waits interval ms
     * before the next run. Example with times = 10 and the 2000 ms default: a result accepted on
     * the third run returns after two delays, about 4 s. When no run is accepted the last block
     * result is returned; defaultResult is reached only when result is still null after the loop,
     * as with times = 0.
     */
    private suspend fun <T> repeatWithDelayUntil(
        times: Int = Int.MAX_VALUE,
        interval: Long = TimeUnit.SECONDS.toMillis(2),
        isDone: suspend (T) -> Boolean,
        defaultResult: suspend () -> T,
        block: suspend () -> T
    ): T {
        var result: T? = null
        repeat(times) {
            result = block()
            if (isDone(result!!)) {
                return result!!
            }
            // The delay also follows the last unaccepted run, before the method returns.
            delay(interval)
        }
        return result ?: defaultResult()
    }

    /**
     * One remove operation on /voucher; a null voucher or null code gives an empty id.
     */
    fun buildVoucherRemoveBody(
        checkoutUpdateRequest: CheckoutUpdateRequest
    ): List<CheckoutUpdateRequestBody> {
        val voucherId = checkoutUpdateRequest.voucher?.code.orEmpty()
        return listOf(
            CheckoutUpdateRequestBody(
                op = "remove",
                path = "/voucher",
                value = CheckoutUpdateRequestVoucher(id = voucherId)
            )
        )
    }

    /**
     * Builds four add operations in a fixed order: customer, fulfilment, notes, tipping. Every
     * operation is always present; absent notes become empty text and absent tipping becomes a
     * Courier with both amounts null.
     */
    fun buildAllUpdateBodies(
        checkoutUpdateRequest: CheckoutUpdateRequest
    ): List<CheckoutUpdateRequestBody> {
        // A null tipping or courier makes both amounts below null rather than skipping the
        // /tipping operation.
        val courier = checkoutUpdateRequest.tipping?.courier
        return listOf(
            CheckoutUpdateRequestBody(
                op = "add",
                path = "/customer",
                value = CheckoutUpdateRequestCustomer(
                    firstName = checkoutUpdateRequest.customer.firstName,
                    phoneNumber = checkoutUpdateRequest.customer.phone,
                    lastName = checkoutUpdateRequest.customer.lastName,
                    dateOfBirth = checkoutUpdateRequest.customer.dateOfBirth
                )
            ),
            CheckoutUpdateRequestBody(
                op = "add",
                path = "/fulfilment",
                value = CheckoutUpdateRequestFulfilment(
                    time = checkoutUpdateRequest.fulfilment.time,
                    location = checkoutUpdateRequest.fulfilment.location,
                    table = checkoutUpdateRequest.fulfilment.table
                )
            ),
            CheckoutUpdateRequestBody(
                op = "add",
                path = "/notes",
                value = CheckoutUpdateRequestNotes(
                    orderNote = NoteType(
                        checkoutUpdateRequest.notes.find { it.type == "ORDER" }?.note ?: ""
                    ),
                    courierNote = NoteType(
                        checkoutUpdateRequest.notes.find { it.type == "COURIER" }?.note ?: ""
                    ),
                    kitchenNote = NoteType(
                        checkoutUpdateRequest.notes.find { it.type == "KITCHEN" }?.note ?: ""
                    )
                )
            ),
            CheckoutUpdateRequestBody(
                op = "add",
                path = "/tipping",
                value = CheckoutUpdateRequestTipping(
                    Courier(
                        courier?.fixedAmount,
                        courier?.customAmount
                    )
                )
            )
        )
    }

    /**
     * Only dateOfBirth goes into the /customer add, through its own value type, so names and phone
     * are not sent with it.
     */
    fun buildDateOfBirthBody(
        checkoutUpdateRequest: CheckoutUpdateRequest
    ): List<CheckoutUpdateRequestBody> {
        return listOf(
            CheckoutUpdateRequestBody(
                op = "add",
                path = "/customer",
                value = CheckoutUpdateRequestCustomerDob(
                    dateOfBirth = checkoutUpdateRequest.customer.dateOfBirth
                )
            )
        )
    }

    /**
     * Mirrors buildVoucherRemoveBody with an add operation; a missing code again gives an empty
     * id.
     */
    fun buildVoucherAddBody(
        checkoutUpdateRequest: CheckoutUpdateRequest
    ): List<CheckoutUpdateRequestBody> {
        val voucherId = checkoutUpdateRequest.voucher?.code.orEmpty()
        return listOf(
            CheckoutUpdateRequestBody(
                op = "add",
                path = "/voucher",
                value = CheckoutUpdateRequestVoucher(id = voucherId)
            )
        )
    }

    /**
     * Shared by every update path; the when is exhaustive over CheckoutUpdateType, so adding a
     * type needs a body builder here before this compiles. The version name and the date-of-birth
     * flag are sent with every update.
     */
    private suspend fun updateCheckout(
        basketId: String,
        checkoutUpdateRequest: CheckoutUpdateRequest,
        updateType: CheckoutUpdateType = CheckoutUpdateType.ALL
    ): CheckoutUpdateResponse {
        val requestBody = when (updateType) {
            CheckoutUpdateType.ALL -> buildAllUpdateBodies(checkoutUpdateRequest)
            CheckoutUpdateType.VOUCHER_ADD ->
                buildVoucherAddBody(
                    checkoutUpdateRequest
                )
            CheckoutUpdateType.VOUCHER_REMOVE ->
                buildVoucherRemoveBody(
                    checkoutUpdateRequest
                )
            CheckoutUpdateType.DATE_OF_BIRTH ->
                buildDateOfBirthBody(
                    checkoutUpdateRequest
                )
        }
        val response = checkoutServiceClient.updateCheckout(
            basketId,
            requestBody,
            appInfo.versionName,
            checkoutUpdateRequest.disableDateOfBirthVerification.orEmpty()
        )
        // The conversation id is stamped onto the body the same way as in the pay methods, with
        // the same constant fallback.
        val conversationId = response.getConversationId()
        return response.requireBody().copy(
            conversationId = conversationId ?: "00000000-0000-0000-0000-000000000000"
        )
    }

    /**
     * Errors are logged with the request and swallowed: a failure yields null, which
     * getCustomerDetails passes to the mapper just as when withMarketing is false.
     */
    private suspend fun getPaymentCapabilitiesAndIgnoreErrors(
        paymentOptionsRequest: PaymentOptionsRequest
    ): List<PaymentCapability>? {
        val result = try {
            success(
                checkoutServiceClient.getPaymentCapabilities(
                    paymentOptionsRequest.basketId,
                    paymentOptionsRequest.restaurantId,
                    paymentOptionsRequest.customerId,
                    paymentOptionsRequest.customerEmail,
                    paymentOptionsRequest.serviceType.rawValue
                )
            )
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        return result
            .onFailure { throwable ->
                checkoutLogger.logPaymentCapabilitiesError(paymentOptionsRequest, throwable)
            }
            .getOrDefault(null)
    }

    /**
     * Same swallow-and-log pattern, but returns the raw response, which the mapper in
     * getCustomerDetails converts; only the throwable is logged here.
     */
    private suspend fun getPaymentOptionPartnersAndIgnoreErrors(
        partnerId: String,
        serviceType: String
    ): PaymentOptionPartnersResponse? {
        val result = try {
            success(paymentServiceClient.getPaymentOptionPartners(partnerId, serviceType))
        } catch (throwable: Throwable) {
            failure(throwable)
        }
        return result
            .onFailure { throwable -> checkoutLogger.logPaymentOptionPartnersError(throwable) }
            .getOrDefault(null)
    }
}

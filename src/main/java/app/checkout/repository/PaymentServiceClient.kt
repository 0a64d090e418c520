package app.checkout.repository

import app.config.Country
import app.config.toTenantName
import app.factory.AcceptLanguageProvider
import com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest
import com.renvalio.checkout.api.model.response.PaymentOptionPartnersResponse
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import com.renvalio.checkout.api.service.OneAppPaymentService
import retrofit2.Response

/**
 * The payment server calls of the checkout, made for the country's tenant: authorising a payment
 * with its provider, cancelling one, deleting the saved one-click details of a payment type and
 * reading the payment options a partner offers.
 */
class PaymentServiceClient(
    private val paymentService: OneAppPaymentService,
    private val acceptLanguage: AcceptLanguageProvider,
    countryCode: Country
) {

    private val tenant = countryCode.toTenantName().lowercase()

    suspend fun authorisePayment(request: PaymentProviderAuthoriseRequest): PaymentProviderAuthoriseResponse =
        paymentService.payWithSelectedPaymentMethod(tenant, request, acceptLanguage.acceptLanguage())

    suspend fun cancelPayment(paymentId: String): Response<Void> =
        paymentService.cancelPayment(tenant, paymentId)

    suspend fun deletePaymentOptionSavedDetails(paymentOptionId: String): Response<Void> =
        paymentService.deleteOneClickPaymentDetails(tenant, paymentOptionId)

    suspend fun getPaymentOptionPartners(partnerId: String, serviceType: String?): PaymentOptionPartnersResponse =
        paymentService.getPaymentOptionPartners(tenant, partnerId, serviceType, acceptLanguage.acceptLanguage())
}

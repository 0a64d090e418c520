package app.checkout.di

import app.config.AppConfiguration
import com.renvalio.checkout.api.service.CustomerDetailsService
import com.renvalio.checkout.api.service.OneAppPaymentService
import com.renvalio.checkout.api.service.PaymentService
import retrofit2.Retrofit

/**
 * Builds the checkout and payment services. Each service is created on the shared Retrofit with
 * the gateway (kong) base URL; newBuilder leaves the shared instance unchanged.
 */
object CheckoutModule {

    fun createCustomerDetailsService(retrofit: Retrofit, appConfiguration: AppConfiguration): CustomerDetailsService =
        kongRetrofit(retrofit, appConfiguration).create(CustomerDetailsService::class.java)

    fun createPaymentService(retrofit: Retrofit, appConfiguration: AppConfiguration): PaymentService =
        kongRetrofit(retrofit, appConfiguration).create(PaymentService::class.java)

    fun createOneAppPaymentService(retrofit: Retrofit, appConfiguration: AppConfiguration): OneAppPaymentService =
        kongRetrofit(retrofit, appConfiguration).create(OneAppPaymentService::class.java)

    private fun kongRetrofit(retrofit: Retrofit, appConfiguration: AppConfiguration): Retrofit =
        retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.kongBaseUrl)
            .build()
}

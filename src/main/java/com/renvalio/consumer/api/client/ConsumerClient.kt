/*
 * Defines the consumer API operations as suspend functions and picks a country-specific
 * implementation for them at construction time. The companion create builds the shared
 * GlobalConsumerService from a copy of the given Retrofit pointed at the Kong API URL. It then
 * returns a UK client for CountryCode.UK and an international client for every other country. Only
 * the international client receives the three Kong feature objects and a service built on the
 * caller's original base URL.
 */
package com.renvalio.consumer.api.client

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.service.IntlConsumerService
import consumerclients.IntlConsumerClientImpl
import consumerclients.UkConsumerClientImpl
import consumerfeatures.ConsumerKongFeature
import consumerfeatures.ConsumerUpdateKongFeature
import consumerfeatures.ConsumerUpdateOptInKongFeature
import consumermodels.AddressEntry
import consumermodels.Consumer
import consumermodels.ConsumerDetailsRequest
import consumermodels.ConsumerDetailsResponse
import consumermodels.ConsumerOffers
import consumermodels.ConsumerPreferences
import consumermodels.ConsumerProfile
import consumermodels.ConsumerSession
import consumermodels.ConsumerSettings
import consumermodels.PaymentMethod
import countries.CountryCode
import fieldnames.FieldName
import globalconsumer.GlobalConsumerService
import networkconfig.NetworkConfiguration
import retrofit2.Retrofit
import retrofit2.create

abstract class ConsumerClient(private val globalConsumerService: GlobalConsumerService) {

    abstract suspend fun fetchConsumerAddresses(): List<AddressEntry>

    abstract suspend fun updateConsumerAddresses(addresses: List<AddressEntry>)

    abstract suspend fun deleteConsumerAddress(addressId: Int)

    /**
     * The result is nullable, so callers must handle a save that yields no address.
     */
    abstract suspend fun saveConsumerAddress(address: ConsumerAddress): ConsumerAddress?

    abstract suspend fun fetchConsumer(consumerId: String): Consumer

    abstract suspend fun fetchConsumerProfile(): ConsumerProfile

    abstract suspend fun fetchConsumerPreferences(consumerId: String): ConsumerPreferences

    abstract suspend fun fetchConsumerSession(): ConsumerSession

    abstract suspend fun updateConsumerDetails(consumerDetails: ConsumerDetailsRequest): ConsumerDetailsResponse

    abstract suspend fun fetchConsumerOffers(paymentMethod: PaymentMethod): ConsumerOffers

    abstract suspend fun fetchConsumerSettings(): ConsumerSettings

    abstract suspend fun registerConsumer(email: String, password: String, name: String)

    /**
     * The FieldName annotation ties this flag to the "RegistrationOptIn" field name; the result is
     * typed Any, so callers get no typed response.
     */
    abstract suspend fun updateMarketingOptIn(@FieldName("RegistrationOptIn") registrationOptIn: Boolean): Any

    abstract suspend fun updateMarketingPreOptOut(@FieldName("PreRegistrationOptOut") preRegistrationOptOut: Boolean): Any

    companion object {

        fun create(
            countryCode: CountryCode,
            retrofit: Retrofit,
            networkConfiguration: NetworkConfiguration,
            consumerKongFeature: ConsumerKongFeature,
            consumerUpdateKongFeature: ConsumerUpdateKongFeature,
            consumerUpdateOptInKongFeature: ConsumerUpdateOptInKongFeature
        ): ConsumerClient {
            // newBuilder copies the caller's Retrofit configuration and overrides only the base
            // URL, so the original instance keeps its own base URL for the international service
            // below.
            val globalConsumerService: GlobalConsumerService =
                retrofit.newBuilder().baseUrl(networkConfiguration.kongApiUrl).build().create()
            // Any CountryCode other than UK, including ones added later, falls through to the
            // international client.
            return when (countryCode) {
                // The reified create() takes its service interface from the constructor parameter
                // type, so each rebuilt Retrofit yields whichever service that implementation
                // expects.
                CountryCode.UK -> UkConsumerClientImpl(retrofit.newBuilder().baseUrl(networkConfiguration.kongApiUrl)
                        .build().create(), globalConsumerService)
                else -> IntlConsumerClientImpl(
                    retrofit.create(IntlConsumerService::class.java),
                    retrofit.newBuilder().baseUrl(networkConfiguration.kongApiUrl).build().create(),
                    globalConsumerService,
                    consumerKongFeature,
                    consumerUpdateKongFeature,
                    consumerUpdateOptInKongFeature,
                )
            }
        }
    }
}

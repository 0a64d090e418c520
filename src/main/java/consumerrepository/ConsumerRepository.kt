/*
 * Wraps ConsumerAddressService calls for the configured country, running each on the IO
 * dispatcher. Any thrown error becomes Result2.failure. Cancellation is rethrown rather than
 * wrapped, so a cancelled caller stops instead of receiving a failure. Every request passes the
 * country's lowercaseName as its first argument.
 */
package consumerrepository

import app.config.Country
import app.coroutines.CoroutineContexts
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.service.ConsumerAddressService
import consumermodel.AddedConsumerAddress
import consumermodel.ConsumerAddresses
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import resources.lowercaseName
import result.Result2

/**
 * The signed-in consumer's saved addresses from the server; a failed call is returned as its
 * error instead of thrown.
 */
class ConsumerRepository(
    private val consumerAddressService: ConsumerAddressService,
    private val countryCode: Country,
    private val dispatchers: CoroutineContexts,
) {

    suspend fun getConsumerAddresses(): Result2<Throwable, ConsumerAddresses> =
        withContext(dispatchers.io()) {
            try {
                Result2.success(consumerAddressService.getAddresses(countryCode.lowercaseName))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result2.failure(e)
            }
        }

    suspend fun addAddress(address: ConsumerAddress): Result2<Throwable, AddedConsumerAddress> =
        call { consumerAddressService.addAddress(countryCode.lowercaseName, address) }

    suspend fun updateAddress(address: ConsumerAddress): Result2<Throwable, ConsumerAddress> =
        call { consumerAddressService.updateAddress(countryCode.lowercaseName, address.addressId!!, address) }

    suspend fun deleteAddress(addressId: Long): Result2<Throwable, Unit> =
        call { consumerAddressService.deleteAddress(countryCode.lowercaseName, addressId) }

    private suspend fun <T> call(request: suspend () -> T): Result2<Throwable, T> =
        withContext(dispatchers.io()) {
            try {
                // request() runs inside the try, so anything it throws is wrapped.
                Result2.success(request())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result2.failure(e)
            }
        }
}

/*
 * Each call switches to the io dispatcher and passes the country's lowercase name as the tenant
 * path segment. getDetails and updateDetails return the parsed body, and Retrofit throws
 * HttpException for them on a non-2xx status.
 */
package accountapi

import app.config.Country
import app.coroutines.CoroutineContexts
import kotlinx.coroutines.withContext
import resources.lowercaseName
import retrofit2.HttpException

/**
 * Reads and changes the signed-in consumer's details and password on the server of the app's
 * country. A failed call throws.
 */
class AccountDetailsRepository(
    private val service: AccountDetailsService,
    private val countryCode: Country,
    private val dispatchers: CoroutineContexts,
) {

    suspend fun getDetails(): AccountDetails = withContext(dispatchers.io()) {
        service.getDetails(countryCode.lowercaseName)
    }

    suspend fun updateDetails(request: AccountDetailsRequest): AccountDetails = withContext(dispatchers.io()) {
        service.updateDetails(countryCode.lowercaseName, request)
    }

    suspend fun changePassword(currentPassword: String, newPassword: String) = withContext(dispatchers.io()) {
        // A Response<Unit> return does not throw on an error status, so the status is checked by
        // hand and a 400 for a wrong current password still surfaces as HttpException.
        val response = service.changePassword(countryCode.lowercaseName, ChangePasswordRequest(currentPassword, newPassword))
        if (!response.isSuccessful) throw HttpException(response)
    }
}

/*
 * Requests a client token from KongTokenService on the io context and maps the response body to a
 * KongToken. A non-success status, a body the mapper rejects, or any thrown exception all yield
 * null. Of these cases, only the rejected success body is reported to crashLogger. The caller in
 * GlobalKongTokenProvider treats null as "no new token".
 */
package authorization.kong

import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import authorization.kong.mapper.KongTokenDomainMapper
import authorization.kong.model.KongToken
import authorization.kong.request.KongTokenRequestParams
import com.renvalio.authorization.api.kong.service.KongTokenService
import kotlinx.coroutines.withContext

/**
 * Class responsible of requesting the kong tokens.
 */
class KongTokenServiceClient(private val kongTokenService: KongTokenService,
                             private val kongTokenRequestParams: KongTokenRequestParams,
                             private val domainMapper: KongTokenDomainMapper,
                             private val crashLogger: CrashLogger,
                             private val coroutineContexts: CoroutineContexts) {

    suspend fun getClientToken(): KongToken? =
        withContext(coroutineContexts.io) {
            try {

                // grant_type is read from the params map and cast to String, and the whole map is
                // also sent. If that key is missing or not a String, the cast throws and the catch
                // below returns null.
                val clientTokenCalls = kongTokenService.getClientTokenAsync(
                        kongTokenRequestParams.clientId,
                        kongTokenRequestParams.params["grant_type"] as String,
                        kongTokenRequestParams.params)
                        .await()

                // A successful status whose body the mapper turns into null is logged as an
                // invalid response and returns null.
                if (clientTokenCalls.isSuccessful) {
                    domainMapper.map(clientTokenCalls.body())
                            ?: run {
                                crashLogger.logException(
                                        IllegalStateException(
                                                "Success response (200-300) but the API object returned is invalid."))
                                null
                            }
                }else{
                    null
                }
            }catch (ioException: Exception){
                null
            }
        }
}

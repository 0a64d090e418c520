/*
 * Attaches a bearer token only when the user has accepted all cookies and the request has no
 * Authorization header yet. If that call returns 400, it is retried once without Authorization.
 */
package app.interceptors

import consent.cookies.GetCookiesPreferenceUseCase
import auth.AuthStateProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Suppress("FunctionNaming")
class ConsentedPersonalisationAuthInterceptor(
    private val authStateProvider: AuthStateProvider,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val currentRequest = chain.request()
        val originalHeaders = currentRequest.headers
        // runBlocking holds the OkHttp thread until the cookie preference has been read.
        val areAllCookiesAccepted = runBlocking { getCookiesPreferenceUseCase.areAllCookiesAccepted() }

        val updatedRequest = currentRequest.newBuilder()

        if (areAllCookiesAccepted.not() || originalHeaders["Authorization"] != null) {
            return chain.proceed(updatedRequest.build())
        }

        val token = authStateProvider.accessToken()
        // With a null or empty token no header is added, but the 400 retry still applies.
        if (token.isNullOrEmpty().not()) {
            val newValue = String.format("Bearer %s", token)
            updatedRequest.addHeader("Authorization", newValue)
        }
        return retryWithoutAuthorization(chain, updatedRequest.build())
    }

    private fun retryWithoutAuthorization(chain: Interceptor.Chain, modifiedRequest: Request): Response {
        val response = chain.proceed(modifiedRequest)
        return if (response.code == 400) {
            response.close()
            // The retry is built from chain.request(), the request as it reached this interceptor,
            // not from the one with the added token.
            val retryRequest = chain.request().newBuilder()
                .removeHeader("Authorization")
                .build()
            chain.proceed(retryRequest)
        } else {
            response
        }
    }
}

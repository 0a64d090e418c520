/*
 * Replaces a marker header with a bearer token. Requests carrying Requires-Bearer-Token lose that
 * header and gain an Authorization header when the provider has a token; other requests pass
 * through unchanged.
 */
package app.helpcentre.consumer

import auth.AuthStateProvider
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthBearerInterceptor(private val authStateProvider: AuthStateProvider) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()

        val addBearerToken = original.header("Requires-Bearer-Token") != null
        if (addBearerToken) {
            request.removeHeader("Requires-Bearer-Token")
            with(authStateProvider) {
                val bearerToken = bearerToken
                // With a null or empty token the marker is still stripped, so the request is sent
                // with no Authorization header.
                if (!bearerToken.isNullOrEmpty()) {
                    request.header(
                            "Authorization",
                            "Bearer %s".format(bearerToken))
                }
            }
        }

        return chain.proceed(request.build())
    }
}

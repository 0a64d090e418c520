package app.interceptors

import auth.AuthStateProvider
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs requests that carry "Requires-User-Auth: true" with the signed-in user's bearer token.
 * The marker header itself never leaves the app; a request without a token goes out unsigned.
 */
class UserAuthInterceptor(
    private val authStateProvider: AuthStateProvider,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requiresUserAuth = request.header(REQUIRES_USER_AUTH) ?: return chain.proceed(request)

        val builder = request.newBuilder().removeHeader(REQUIRES_USER_AUTH)
        // A caller-set Authorization is kept.
        if (requiresUserAuth.toBoolean() && request.header("Authorization") == null) {
            val token = authStateProvider.accessToken()
            if (!token.isNullOrEmpty()) {
                builder.header("Authorization", "Bearer $token")
            }
        }
        return chain.proceed(builder.build())
    }

    private companion object {
        const val REQUIRES_USER_AUTH = "Requires-User-Auth"
    }
}

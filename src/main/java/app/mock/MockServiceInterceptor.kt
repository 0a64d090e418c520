/*
 * OkHttp interceptor that answers requests whose last path segment contains "service-information"
 * with a canned JSON asset, without touching the network, and sends every other request on down
 * the chain.
 */
package app.mock

import android.app.Application
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MockServiceInterceptor(private val application: Application) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val pathSegments = request.url.pathSegments

        val lastPathSegment: String? = pathSegments.lastOrNull()
        // The match ignores case and is a substring test, so "get-Service-Information" also
        // matches, while a URL ending in a slash has an empty last segment and falls through.
        if (lastPathSegment?.contains("service-information", true) == true) {
            // The asset is read again on each matching request, and the reply is always status 200
            // with an empty message.
            return application.applicationContext.assets.readAsset("mock-service-info.json").let { mockString ->
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .message("")
                    .code(200)
                    .body(mockString.toResponseBody("application/json".toMediaType()))
                    .build()
            }
        }

        // Non-matching requests go on as an equal copy of the original.
        return chain.proceed(request.newBuilder().build())
    }
}

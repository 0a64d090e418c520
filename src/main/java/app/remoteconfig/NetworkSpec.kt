/*
 * Builds the HTTP client and the single GET request used to fetch one remote configuration. The
 * passed client is copied with HTTP/1.1 forced. The request URL adds
 * v1/namespace/configurationName to the base URL.
 */
package app.remoteconfig

import api.FeatureManagement
import api.FeatureProperties
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

public class NetworkSpec(
    properties: FeatureProperties,
    client: OkHttpClient,
    baseUrl: HttpUrl
) {
    val client: OkHttpClient
    val request: Request

    companion object {}

    init {
        // newBuilder leaves the passed client unchanged while the copy shares its connection pool
        // and dispatcher.
        val modifiedClient = client.newBuilder().protocols(listOf(Protocol.HTTP_1_1)).build()

        this.client = modifiedClient

        this.request = Request.Builder()
            .url(baseUrl.newBuilder().addPathSegments("v1/${properties.namespace}/${properties.configurationName}").build())
            .tag(FeatureManagement::class)
            .build()
    }
}

/*
 * Adds default headers to every outgoing request before passing it down the chain. Accept-Language
 * (from the country's locale), Accept and Accept-Version are added only when the request lacks
 * them. Accept-Charset, Accept-Tenant and x-je-auser are added with addHeader whatever is already
 * there, so an existing value gets a second one.
 */
package app.interceptors

import android.content.SharedPreferences
import app.config.AppConfiguration
import app.config.Country
import app.config.toLocale
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class HeadersInterceptor(
    private val mSharedPreferences: SharedPreferences,
    private val appConfiguration: AppConfiguration,
    private val countryCode: Country
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val header = chain.request().headers
        if (header["Accept-Language"] == null) {
            builder.addHeader(
                "Accept-Language",
                countryCode.toLocale().toLanguageTag()
            )
        }
        builder.addHeader("Accept-Charset", appConfiguration.apiCharsetHeader)
        builder.addHeader("Accept-Tenant", countryCode.name)

        if (header["Accept"] == null) {
            builder.addHeader("Accept", "application/json,text/json")
        }

        if (header["Accept-Version"] == null) {
            builder.addHeader("Accept-Version", appConfiguration.apiVersion)
        }

        // With an empty-string default, a missing install id still sends x-je-auser, just with an
        // empty value.
        val authHeader = mSharedPreferences
            .getString("INSTALL_ID", "")

        if (authHeader != null) {
            builder.addHeader("x-je-auser", authHeader)
        }

        return chain.proceed(builder.build())
    }
}

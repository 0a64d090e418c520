/*
 * Adds Application-Id and Application-Version headers to each outgoing request, taken from
 * AppConfiguration and AppInfo, then passes the rebuilt request down the chain.
 */
package app.interceptors

import app.config.AppConfiguration
import app.config.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

@Suppress("FunctionNaming")
class AppHeadersInterceptor(private val appConfiguration: AppConfiguration, private val appInfo: AppInfo) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.request().newBuilder()
        .addHeader("Application-Id", appConfiguration.applicationId)
        .addHeader("Application-Version", appInfo.versionName)
        .build().let(chain::proceed)
}

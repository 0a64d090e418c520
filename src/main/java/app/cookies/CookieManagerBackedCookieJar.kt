/*
 * Connects OkHttp's cookie handling to the Android WebView CookieManager, so HTTP requests and the
 * WebView read and write one cookie store. Each call gets the CookieManager through the supplied
 * function. A failure is sent to both the debug log and the crash logger, and the call then
 * returns no cookies or saves nothing. Loading splits the stored cookie string into name=value
 * pieces and parses each one against the request URL.
 */
package app.cookies

import android.webkit.CookieManager
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import result.Result2 as Result
import result.failureWith
import result.mapFailure
import result.successWith

public class CookieManagerBackedCookieJar(
    private val crashLogger: CrashLogger,
    private val getCookieManager: () -> Result<Throwable, CookieManager>,
) : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookieManagerResult = getCookieManager()
            .mapFailure { error ->
                logLoadFailure(error)
                error
            }
        // A missing cookie string fails with Unit, a missing CookieManager keeps its error
        val cookieResult: Result<Any, String> = when (cookieManagerResult) {
            is Result.Success -> cookieManagerResult.value.getCookie(url.toString())
                ?.successWith()
                ?: Unit.failureWith()
            is Result.Failure -> cookieManagerResult.error.failureWith()
        }
        // Both failure kinds give an empty list. On success, "a=1; b=2" is split and trimmed to
        // "a=1" and "b=2", and any "path=" piece is dropped. Pieces that Cookie.parse rejects
        // become null and are removed by mapNotNull, but they are still logged, because apply runs
        // on the nullable result.
        return when (cookieResult) {
            is Result.Failure -> emptyList()
            is Result.Success -> cookieResult.value.split(";")
                .map { it.trim() }
                .filter { !it.startsWith("path=") }
                .mapNotNull { string -> Cookie.parse(url, string).apply { logCookie(cookie = string, url = url) } }
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // If the manager is unavailable, the failure is logged and none of the response cookies
        // are stored.
        when (val cookieManagerResult = getCookieManager()) {
            is Result.Failure -> logLoadFailure(cookieManagerResult.error)
            is Result.Success -> {
                val cookieManager = cookieManagerResult.value
                // Each cookie is written in its full toString form, but only its name reaches the
                // debug log.
                cookies.forEach { cookie ->
                    cookieManager.setCookie(url.toString(), cookie.toString())
                    DebugLog.log("CookieManagerBackedCookieJar", "Store Cookie", "url: $url, cookie: ${cookie.name}")
                }
            }
        }
    }

    private fun logLoadFailure(e: Throwable) {
        DebugLog.log(
            "CookieManagerBackedCookieJar",
            "Load Cookie Manager",
            "Failed to load native CookieManager: ${e.localizedMessage}",
        )
        crashLogger.logException(e)
    }

    private fun logCookie(cookie: String, url: HttpUrl) {
        // Only the text before '=' is logged, so values stay out of the log; without an '=' the
        // whole piece is logged.
        DebugLog.log("CookieManagerBackedCookieJar", "Load Cookie", "url: $url, cookie: ${cookie.substringBefore('=')}")
    }
}

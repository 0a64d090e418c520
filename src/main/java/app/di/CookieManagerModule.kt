/*
 * Supplies the WebView cookie store shared by the process.
 */
package app.di

import android.webkit.CookieManager

class CookieManagerModule {

    fun provideCookieManager(): CookieManager {
        return CookieManager.getInstance()
    }
}

// Stand-in for Huawei's HmsInstanceId (HMS Core, a device service not served here): there is no
// HMS Core on this device, so a token is never issued and getToken fails as it does without it.
package com.huawei.hms.aaid

import android.content.Context

class HmsInstanceId private constructor(private val context: Context) {

    fun getToken(appId: String?, scope: String?): String =
        throw IllegalStateException("HMS Core is not available on this device")

    companion object {
        @JvmStatic
        fun getInstance(context: Context): HmsInstanceId = HmsInstanceId(context.applicationContext)
    }
}

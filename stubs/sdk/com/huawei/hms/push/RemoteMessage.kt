// Stand-in for Huawei Push Kit's RemoteMessage (not served here): a received message built from
// its Bundle; dataOfMap gives the message's data as a map of strings.
package com.huawei.hms.push

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val dataOfMap: Map<String, String>
        get() = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()

    override fun toString(): String = "RemoteMessage(data=$dataOfMap)"
}

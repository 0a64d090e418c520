// Stand-in for Huawei AppGallery Connect's options (AGConnect core, not served here), named by
// its obfuscated name: b(path) reads a value such as "client/app_id" from the app's
// agconnect-services.json asset; without the asset or the value it gives null.
package yh

import android.content.Context
import org.json.JSONObject

class d_2(private val context: Context) {

    fun b(path: String): String? {
        val json = runCatching {
            context.assets.open("agconnect-services.json").bufferedReader().use { JSONObject(it.readText()) }
        }.getOrNull() ?: return null
        val keys = path.split("/")
        var node: JSONObject = json
        for (key in keys.dropLast(1)) node = node.optJSONObject(key) ?: return null
        return node.optString(keys.last()).takeIf { it.isNotEmpty() }
    }
}

// Stand-in for Huawei AppGallery Connect's options builder (AGConnect core, not served here),
// named by its obfuscated name: a(context) builds the options, read from the app's
// agconnect-services.json asset.
package yh

import android.content.Context

class e_2 {

    fun a(context: Context): d_2 = d_2(context.applicationContext)
}

// Stand-in for Huawei AppGallery Connect's instance (AGConnect core, not served here), named by
// its obfuscated name: f(context, builder) sets up the instance once with the given options.
package yh

import android.content.Context

class c_2 private constructor(val options: d_2) {

    companion object {
        @Volatile
        var instance: c_2? = null
            private set

        @JvmStatic
        fun f(context: Context, builder: e_2) {
            if (instance == null) instance = c_2(builder.a(context))
        }
    }
}

package app.image.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri

/** A `file:///android_asset/...` URI, which names a file inside the app's assets. */
fun Uri.isAssetUri(): Boolean =
    scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

/** The file path of a `file:` or scheme-less URI, or null for any other URI. */
fun Uri.fileUriPath(): String? =
    if (scheme == null || scheme == ContentResolver.SCHEME_FILE) path else null

/** The bitmap's config, or ARGB_8888 where it has none. */
fun safeConfig(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888

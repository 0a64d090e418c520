package deeplink

import android.content.Intent
import android.net.Uri
import java.net.URLDecoder

fun parseUri(uri: String): Uri = decodeUri(uri)

fun Intent.getIntentQueryParameter(
  param: String,
): String? = dataString?.let { decodeUri(it).getQueryParameter(param) }

/**
 * The whole string is URL-decoded before parsing, so "+" becomes a space.
 */
private fun decodeUri(uri: String): Uri = Uri.parse(URLDecoder.decode(uri, "UTF-8"))

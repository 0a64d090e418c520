package deeplink

import android.content.Intent
import android.net.Uri

fun parseUri(uri: String): Uri = decodeUri(uri)

fun Intent.getIntentQueryParameter(
  param: String,
): String? = dataString?.let { decodeUri(it).getQueryParameter(param) }

/**
 * Components are URL-decoded after parsing, and "+" becomes a space.
 */
private fun decodeUri(uri: String): Uri = Uri.parse(uri.replace("+", "%20"))

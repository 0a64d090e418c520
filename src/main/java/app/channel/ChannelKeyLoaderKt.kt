/*
 * Builds a ZendeskComponentConfig from a ZalleFenQuery. create reads the channel key through
 * readKeyFields and throws SetupError.InvalidChannelKey when that yields null. It then encodes the
 * parsed fields and adds a fixed channel version and the device OS version.
 */
package app.channel

import android.os.Build
import app.channelkey.ChannelKeyEncoder
import app.channelkey.SetupError
import app.zendesk.ZendeskComponentConfig
import com.squareup.moshi.Moshi
import okio.ByteString.Companion.decodeBase64
import zendesk.android.internal.ChannelKeyFields

internal fun ZalleFenQuery.create(): ZendeskComponentConfig {
    val moshi = Moshi.Builder().build()

    // A Base64, UTF-8 or JSON failure, or an exception caught by runCatching, all arrive here as
    // null.
    val keys = readKeyFields(moshi) ?: throw SetupError.InvalidChannelKey

    val key = ChannelKeyEncoder.encode(keys)

    return ZendeskComponentConfig(
        appId = this,
        key = key,
        channelVersion = "0.17.0",
        osVersion = Build.VERSION.RELEASE ?: ""
    )
}

/** Decodes the Base64 channel key and parses its JSON fields; null if any step fails. */
internal fun ZalleFenQuery.readKeyFields(moshi: Moshi): ChannelKeyFields? = runCatching {
    channelKey.decodeBase64()
        ?.utf8()
        ?.let {
            moshi.adapter(ChannelKeyFields::class.java).fromJson(it)
        }
}.getOrNull()

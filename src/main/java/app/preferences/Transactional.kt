/*
 * Gson-mapped transactional preferences; channel stays public so that push can be enabled.
 */
package app.preferences

import com.google.gson.annotations.SerializedName
data class Transactional(
    @SerializedName("channel") val channel: Channel,
    @SerializedName("notification") private val notification: Notification,
)

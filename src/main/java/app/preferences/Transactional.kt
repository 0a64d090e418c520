package app.preferences

import com.google.gson.annotations.SerializedName as c_2

/**
 * Channel stays public so callers can reach it to toggle push.
 */
data class Transactional(
    @c_2("channel") val channel: Channel,
    @c_2("notification") private val notification: Notification,
)

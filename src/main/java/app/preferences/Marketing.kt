package app.preferences

import com.google.gson.annotations.SerializedName as c_2

/**
 * Its channel is private, so enablePush never touches marketing push.
 */
data class Marketing(
    @c_2("channel") private val channel: Channel,
)

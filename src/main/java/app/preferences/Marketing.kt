/*
 * Gson-mapped marketing preferences holding a single channel of delivery flags.
 */
package app.preferences

import com.google.gson.annotations.SerializedName
data class Marketing(
    @SerializedName("channel") private val channel: Channel,
)

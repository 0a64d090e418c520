/*
 * Gson-mapped set of delivery channel flags, where only the push flag can change after parsing.
 */
package app.preferences

import com.google.gson.annotations.SerializedName
data class Channel(
    @SerializedName("sms") private val sms: Boolean,
    @SerializedName("push") private var push: Boolean,
    @SerializedName("email") private val email: Boolean
) {
    fun setPush(value: Boolean) {
        push = value
    }
}

/*
 * Gson-mapped preference entry with a display name, sort order and per-channel flags; key is
 * public for lookup, and push is the only flag that can change.
 */
package app.preferences

import com.google.gson.annotations.SerializedName
data class UserPreference(
    @SerializedName("DisplayName") private val displayName: String,
    @SerializedName("Sort") private val sort: Int,
    @SerializedName("Key") val key: String,
    @SerializedName("Push") private var push: Boolean,
    @SerializedName("Email") private val email: Boolean,
    @SerializedName("Sms") private val sms: Boolean
) {
    fun setPush(value: Boolean) {
        push = value
    }
}

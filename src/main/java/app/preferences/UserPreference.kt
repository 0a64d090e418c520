package app.preferences

import com.google.gson.annotations.SerializedName as c_2

data class UserPreference(
    @c_2("DisplayName") private val displayName: String,
    @c_2("Sort") private val sort: Int,
    @c_2("Key") val key: String,
    @c_2("Push") private var push: Boolean,
    @c_2("Email") private val email: Boolean,
    @c_2("Sms") private val sms: Boolean
) {
    /**
     * Key stays public for lookup; push is the only flag that changes.
     */
    fun setPush(value: Boolean) {
        push = value
    }
}

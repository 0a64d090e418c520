package app.preferences

import com.google.gson.annotations.SerializedName as c_2

data class Channel(
    @c_2("sms") private val sms: Boolean,
    @c_2("push") private var push: Boolean,
    @c_2("email") private val email: Boolean
) {
    /**
     * Only push can change; sms and email stay as constructed.
     */
    fun setPush(value: Boolean) {
        push = value
    }
}

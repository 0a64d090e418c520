package mapper

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Response

/**
 * The first errorCode of an account API fault body ({errors: [{errorCode, description}]}), or
 * null when the body has none or is not such a fault.
 */
internal fun Response<*>.faultErrorCode(gson: Gson): String? =
    try {
        errorBody()?.charStream()?.use { reader ->
            gson.fromJson(reader, JsonObject::class.java)
                ?.getAsJsonArray("errors")
                ?.firstOrNull()
                ?.asJsonObject
                ?.get("errorCode")
                ?.asString
        }
    } catch (exception: Exception) {
        null
    }

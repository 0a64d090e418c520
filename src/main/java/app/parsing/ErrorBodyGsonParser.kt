package app.parsing

import com.google.gson.Gson
import retrofit2.HttpException

/**
 * Reads the error body of a failed HTTP call as the given type with Gson.
 */
class ErrorBodyGsonParser(private val gson: Gson = Gson()) {

    fun <T> parse(type: Class<T>, exception: HttpException): T =
        gson.fromJson(exception.response()?.errorBody()?.charStream(), type)
}

package app.network

import result.Result2
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs a Retrofit call and turns its response into a result: a successful response goes through
 * transform, an error status, an exception or a null transform result is a failure. onSuccess and
 * onFailure see the outcome before it is returned.
 */
suspend fun <T, R> executeAndLogHttpCall(
    onSuccess: (R) -> Unit,
    onFailure: (Throwable) -> Unit,
    transform: Response<T>.() -> R?,
    httpCall: suspend () -> Response<T>,
): Result2<Throwable, R> {
    val result: Result2<Throwable, R> = try {
        val response = httpCall()
        if (response.isSuccessful) {
            response.transform()?.let { Result2.Success(it) }
                ?: Result2.Failure(IllegalStateException("Empty response for ${response.raw().request.url}"))
        } else {
            Result2.Failure(HttpException(response))
        }
    } catch (e: Exception) {
        Result2.Failure(e)
    }
    when (result) {
        is Result2.Success -> onSuccess(result.value)
        is Result2.Failure -> onFailure(result.error)
    }
    return result
}

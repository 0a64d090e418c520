package response

import okhttp3.Headers
import okhttp3.Response
import result.Result2

/**
 * One REST call's outcome: the parsed body or the parsed error body as [result], with the raw
 * HTTP response it came from (status code, headers).
 */
class ApiResponse<out E, out T>(
    val result: Result2<E, T>,
    val raw: Response,
) {
    val headers: Headers get() = raw.headers
}

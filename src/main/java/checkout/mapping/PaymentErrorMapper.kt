/*
 * Turns any Throwable from a checkout payment call into a CheckoutError. map picks a branch by
 * exception type, and HTTP failures go to mapHttpException, which parses the error body with Gson
 * and a custom PaymentAuthorizeFailure deserializer and keeps the texts of its first error.
 * Whenever the body gives nothing usable, mapHttpStatus picks an error from the status code alone.
 * Null exception messages become empty strings.
 */
package checkout.mapping

import androidx.annotation.VisibleForTesting
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.renvalio.checkout.api.model.types.PaymentAuthorizeFailure
import com.renvalio.checkout.api.model.types.PaymentAuthorizeFailure.PaymentAuthorizeError
import com.renvalio.checkout.api.model.types.PaymentAuthorizeFailure.PaymentAuthorizeFaultError
import com.renvalio.checkout.api.model.types.PaymentAuthorizeHttpExceptionDeserializer
import errors.CheckoutError
import retrofit2.HttpException
import java.io.IOException

class PaymentErrorMapper {
    fun map(error: Throwable): CheckoutError {

        // HttpException is tested first so it never reaches the generic branches; any type not
        // listed, including other runtime exceptions, ends as Unexpected.
        return when (error) {
            is HttpException -> {
                mapHttpException(error)
            }
            is UnsupportedOperationException -> {
                CheckoutError.NotSupported(error.message ?: "")
            }
            is IOException -> {
                CheckoutError.Network(error.message ?: "")
            }
            else -> {
                CheckoutError.Unexpected(error.message ?: "")
            }
        }
    }

    private fun mapHttpStatus(error: HttpException): CheckoutError {
        // Only the exact codes listed get their own type; 401 and 418 both give Unauthorized, and
        // 502, for example, falls to Unknown.
        return when (error.code()) {
            400 -> CheckoutError.BadRequest(error.message())
            401, 418 -> CheckoutError.Unauthorized(error.message())
            403 -> CheckoutError.Forbidden(error.message())
            404 -> CheckoutError.NotFound(error.message())
            409 -> CheckoutError.Conflict(error.message())
            429 -> CheckoutError.TooManyRequests(error.message())
            500 -> CheckoutError.InternalServerError(error.message())
            503 -> CheckoutError.ServiceUnavailable(error.message())
            else -> {
                CheckoutError.Unknown(error.message())
            }
        }
    }

    // Uses the first error of the response body; falls back to the HTTP status when there is none.
    @VisibleForTesting
    internal fun mapHttpException(httpException: HttpException): CheckoutError {
        return try {
            // A missing response or error body is read as an empty string. The body stream is
            // consumed here, so it cannot be read again elsewhere.
            val errorBody = httpException.response()?.errorBody()?.string() ?: ""

            val paymentAuthorizeFailure =
                    GsonBuilder()
                            .registerTypeAdapter(
                                    PaymentAuthorizeFailure::class.java,
                                    PaymentAuthorizeHttpExceptionDeserializer()
                            )
                            .create()
                            .fromJson(errorBody, PaymentAuthorizeFailure::class.java)

            // The non-local returns leave the whole method. For example, a fault with an empty
            // error list maps a 404 to NotFound.
            when (paymentAuthorizeFailure) {
                is PaymentAuthorizeError -> {
                    paymentAuthorizeFailure.fault?.errors?.firstOrNull() ?:
                        return mapHttpStatus(httpException)
                }
                is PaymentAuthorizeFaultError -> {
                    paymentAuthorizeFailure.errors?.firstOrNull() ?: return mapHttpStatus(httpException)
                }
                else -> {
                    return mapHttpStatus(httpException)
                }
            }.let {
                // An error without display text is not shown; the status mapping is used instead.
                if (it.displayText.isNullOrBlank()) {
                    return mapHttpStatus(httpException)
                }

                CheckoutError.PaymentAuthorizeFailed(
                        errorMessage = it.displayText ?: "",
                        errorCode = it.errorCode ?: "",
                        description = it.description ?: ""
                )
            }
        } catch (exception: JsonSyntaxException) {
            // A malformed JSON body also falls back to the status code.
            mapHttpStatus(httpException)
        }
    }
}

/*
 * Checks how PaymentErrorMapper turns failures into CheckoutError values. An HttpException is
 * judged first by the JSON errors list in its body, whether at the top level or under fault, and
 * otherwise by its HTTP status. Failures that carry no response are mapped by exception type.
 */
package checkout.mapping

import errors.CheckoutError
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** What the checkout tells the customer when a payment call fails. */
class PaymentErrorMapperTest {

    private val mapper = PaymentErrorMapper()

    @Test
    fun anAnswerWithoutAJsonBodyIsJudgedByItsHttpStatus() {
        assertEquals(CheckoutError.ServiceUnavailable("Response.error()"), mapper.map(httpError(503, "Service Unavailable")))
        // A body that is not JSON, here empty, falls back to the status. The expected text is the
        // message that Retrofit's Response.error gives its raw response.
        assertEquals(CheckoutError.Unauthorized("Response.error()"), mapper.map(httpError(418, "")))
    }

    @Test
    fun theFirstErrorsDisplayTextIsShownWhetherOrNotItIsWrappedInAFault() {
        val errors = """{"errors":[{"errorCode":"DECLINED","description":"card declined","displayText":"Try another card"}]}"""
        val shown = CheckoutError.PaymentAuthorizeFailed("Try another card", "DECLINED", "card declined")

        assertEquals(shown, mapper.map(httpError(400, errors)))
        assertEquals(shown, mapper.map(httpError(400, """{"fault":$errors}""")))
        // An entry without displayText is not shown to the customer, so this 409 falls back to its
        // status mapping.
        assertEquals(CheckoutError.Conflict("Response.error()"), mapper.map(httpError(409, """{"errors":[{"errorCode":"X"}]}""")))
    }

    @Test
    fun failuresWithoutAnAnswerAreNetworkOrUnsupported() {
        assertEquals(CheckoutError.Network("timeout"), mapper.map(IOException("timeout")))
        assertEquals(CheckoutError.NotSupported(""), mapper.map(UnsupportedOperationException()))
        assertEquals(CheckoutError.Unexpected("boom"), mapper.map(IllegalStateException("boom")))
    }

    /**
     * Wraps body in an application/json error response of the given status, the exception a
     * Retrofit call throws for a non-2xx answer.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))
}

package support

import app.helpcentre.consumer.ConsumerHelpService
import com.google.gson.Gson
import com.google.gson.JsonParseException
import help.di.SupportResponse
import java.io.IOException
import network.error.NetworkError
import result.Result2
import result.isRecoverable
import retrofit2.HttpException
import retrofit2.Response

/**
 * Sends the contact form's support requests to customer service.
 */
class HelpFormRepository(
    private val consumerHelpService: ConsumerHelpService,
    private val gson: Gson,
) {
    /**
     * The response of an accepted request; a refused one fails with the answer its error body
     * carries (title and message) as a custom error, else with its HTTP status. No connection
     * gives a connection error.
     */
    suspend fun sendSupportRequest(supportRequest: SupportRequest): Result2<NetworkError, Response<SupportResponse>> =
        try {
            Result2.Success(consumerHelpService.postSupportRequest(supportRequest))
        } catch (e: HttpException) {
            val answer = errorAnswer(e.response())
            Result2.Failure(if (answer != null) NetworkError.CustomError(answer) else NetworkError.HttpError(e.code(), null))
        } catch (e: IOException) {
            Result2.Failure(NetworkError.ConnectionError)
        } catch (e: Throwable) {
            if (!isRecoverable(e)) throw e
            Result2.Failure(NetworkError.UnknownError)
        }

    private fun errorAnswer(response: Response<*>?): SupportResponse? {
        val body = response?.errorBody()?.string() ?: return null
        return try {
            gson.fromJson(body, SupportResponse::class.java)?.takeIf { it.title != null || it.message != null }
        } catch (e: JsonParseException) {
            null
        }
    }
}

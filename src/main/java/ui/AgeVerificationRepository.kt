/*
 * Runs the ID verification service's calls on the background context. It catches any thrown error
 * and maps it to an AgeVerificationError, so callers get a Result instead of an exception.
 * Document results are polled with a fixed wait, and the access token response is checked for a
 * usable token.
 */
package ui

import com.privomex.age.verification.datasource.IdVerificationService
import com.privomex.age.verification.repository.DocumentResultResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.coroutines.CoroutineContexts
import result.Result2 as Result
import result.failure
import result.mapFailure
import result.success

class AgeVerificationRepository(
    private val idVerificationService: IdVerificationService,
    private val ageVerificationErrorMapper: AgeVerificationErrorMapper,
    private val coroutineContexts: CoroutineContexts,
) {
    /**
     * Polls getDocumentResults() every [delay] ms, up to [attempts] times.
     * Returns the first successful result, or the last failure once all attempts have failed.
     * Returns UnknownError if the scope is no longer active.
     */
    suspend fun initDocumentsResults(
        resultId: String,
        attempts: Int = 10,
        delay: Long = 6_000L,
    ): Result<AgeVerificationError, DocumentResultResponse> =
        withContext(coroutineContexts.backgroundContext()) {
            // Counts failed calls only. With attempts at 0 or below, the first failure still
            // returns at once.
            var attempt = 0
            while (isActive) {
                // The wait comes before every call, including the first. With the defaults, even a
                // first-try success takes at least 6 s, and ten failures take about 60 s plus call
                // time.
                delay(delay)
                val result = try {
                    success(idVerificationService.getDocumentResults(resultId))
                } catch (e: Throwable) {
                    failure(e)
                }.mapFailure(ageVerificationErrorMapper::map)
                when (result) {
                    is Result.Success -> return@withContext result
                    is Result.Failure -> {
                        attempt++
                        if (attempt >= attempts) return@withContext result
                    }
                }
            }
            // Reached only when the loop ends because the coroutine stopped being active before a
            // result was returned.
            Result.Failure(AgeVerificationError.UnknownError)
        }

    suspend fun mobileSdkAccessToken(): Result<AgeVerificationError, BasketItem> =
        withContext(coroutineContexts.backgroundContext()) {
            val result = try {
                success(idVerificationService.mobileSdkAccessToken())
            } catch (e: Throwable) {
                failure(e)
            }.mapFailure(ageVerificationErrorMapper::map)
            when (result) {
                is Result.Success -> {
                    val response = result.value
                    // A successful call with a null or blank token becomes EmptyTokenError rather
                    // than a success.
                    if (response.accessToken.isNullOrBlank()) {
                        Result.Failure(AgeVerificationError.EmptyTokenError)
                    } else {
                        Result.Success(BasketItem(mobileSdkAccessToken = response.accessToken))
                    }
                }
                is Result.Failure -> failure(result.error)
            }
        }
}

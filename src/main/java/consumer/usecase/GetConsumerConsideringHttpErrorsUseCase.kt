/*
 * Fetches the consumer on the IO dispatcher and narrows repository failures. Only HTTP errors with
 * status 401, 403 or 418 stay failures, along with any failure that is not an HTTP error.
 */
package consumer.usecase

import app.consumer.Consumer
import app.crashreport.DebugLog
import consumerrepository.ConsumerRepository
import consumer.errors.ConsumerError
import app.coroutines.CoroutineContexts
import kotlinx.coroutines.withContext
import result.Result2 as Result

class GetConsumerConsideringHttpErrorsUseCase(
    private val consumerRepository: ConsumerRepository,
    private val dispatchers: CoroutineContexts,
) {
    suspend fun getConsumerConsideringHttpErrors(): Result<ConsumerError, Consumer?> {
        return withContext(dispatchers.io()) {
            // A success from the repository is passed through with its value unchanged.
            when (val result = consumerRepository.getConsumer()) {
                is Result.Failure -> {
                    // For example, a 500 error is logged and becomes Success(null), while a 403 or
                    // a non-HTTP ConsumerError is returned unchanged as Failure.
                    val consumerError = result.value
                    // HTTP errors other than 401, 403 and 418 are skipped and reported as no consumer
                    if (
                        consumerError is ConsumerError.HttpError &&
                        !listOf(
                            401,
                            403,
                            418,
                        ).contains(consumerError.statusCode)
                    ) {
                        DebugLog.logInfo(
                            tag = TAG,
                            message = "Skipping consumerRepository.getConsumer error: " +
                                    "$consumerError",
                        )
                        Result.Success(null)
                    } else {
                        Result.Failure(consumerError)
                    }
                }

                is Result.Success -> Result.Success(result.value)
            }
        }
    }
}

/*
 * Log tag holding the use case's simple class name, GetConsumerConsideringHttpErrorsUseCase.
 */
package consumer.usecase

val TAG: String = GetConsumerConsideringHttpErrorsUseCase::class.java.simpleName

package ageverification.domain

import checkout.ageverification.storage.AgeVerificationDataStore
import time.formatting.TimeProvider

/** Keeps the time of the customer's successful ID check. */
class SaveAgeVerificationSuccessUseCase(
    private val ageVerificationDataStore: AgeVerificationDataStore,
    private val timeProvider: TimeProvider,
) {
    fun execute() = ageVerificationDataStore.saveVerificationTime(timeProvider.now())
}

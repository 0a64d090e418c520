package checkout.ageverification

import app.featureflags.CheckoutAgeVerificationCacheFeature
import checkout.ageverification.storage.AgeVerificationDataStore
import time.formatting.TimeProvider

/**
 * Whether the customer's ID check still stands, from the stored check, the clock and the cache
 * feature.
 */
class IdVerificationStatusUseCase(
    private val ageVerificationDataStore: AgeVerificationDataStore,
    private val timeProvider: TimeProvider,
    private val checkoutAgeVerificationCacheEnabledFeature: CheckoutAgeVerificationCacheFeature
)

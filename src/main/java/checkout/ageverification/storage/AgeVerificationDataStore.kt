package checkout.ageverification.storage

/**
 * Where the result of the customer's last ID check is kept.
 */
class AgeVerificationDataStore

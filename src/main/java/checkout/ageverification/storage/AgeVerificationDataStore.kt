package checkout.ageverification.storage

/**
 * Where the result of the customer's last ID check is kept.
 */
class AgeVerificationDataStore {

    fun saveVerificationTime(time: Long) {
        lastVerificationTime = time
    }

    private companion object {
        @Volatile
        var lastVerificationTime: Long? = null
    }
}

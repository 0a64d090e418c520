package app.fraud

/**
 * Gives the Garsatia device id that checkout sends with an order for fraud checks.
 */
interface GarsatiaIdProvider {

    /**
     * The device id, or null while none has been collected.
     */
    val deviceId: String?

    /**
     * Starts collecting the device id; start-up calls it once.
     */
    fun initialize()
}

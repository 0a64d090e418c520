package app.fraud

/**
 * Used while Garsatia is switched off: collects nothing and has no device id.
 */
class NoOpGarsatiaIdProvider : GarsatiaIdProvider {

    override val deviceId: String? = null

    override fun initialize() = Unit
}

package eta

/**
 * Whether restaurant cards show the delivery time. It has no remote flag in this version: the
 * cards always show it, as the Compose cards do.
 */
class EtaOnCardsFeature {
    fun isEnabled(): Boolean = true
}

/*
 * Describes the items carried by a tiles card. Every item has an id, position, load state and
 * deeplink. The status items add a progress value, a completed count or nothing at all, while the
 * two balance items each add a Double amount.
 */
package app.promocard

/**
 * The id and deeplink are private here, so each data subclass redeclares them to make them
 * readable through the concrete type.
 */
sealed class Item(private val id: String, open val position: Int, open val state: LoadState2, private val deeplink: String) {
    /**
     * Groups the three status variants so that a when over StatusItem can cover them exhaustively.
     */
    sealed class StatusItem(private val id: String, override val position: Int, override val state: LoadState2, private val deeplink: String) : Item(id, position, state, deeplink) {
        data class InProgressItem(
            val id: String,
            override val position: Int,
            override val state: LoadState2,
            val deeplink: String,
            val progress: Int
        ): StatusItem(id, position, state, deeplink)

        data class RewardsItem(
            val id: String,
            override val position: Int,
            override val state: LoadState2,
            val deeplink: String,
            val completedCount: Int
        ): StatusItem(id, position, state, deeplink)

        data class GeneralInfoItem(
            val id: String,
            override val position: Int,
            override val state: LoadState2,
            val deeplink: String
        ): StatusItem(id, position, state, deeplink)
    }

    /**
     * LanraLia and AccountCredit share the same shape, so only their type tells them apart.
     */
    data class LanraLiaItem(
        val id: String,
        override val position: Int,
        override val state: LoadState2,
        val deeplink: String,
        val availableBalance: Double
    ): Item(id, position, state, deeplink)

    /**
     * Has the same fields as LanraLiaItem except that the amount is named availableCredit.
     * Data-class equality also checks the class, so instances of the two types never compare
     * equal, even with equal values.
     */
    data class AccountCreditItem(
        val id: String,
        override val position: Int,
        override val state: LoadState2,
        val deeplink: String,
        val availableCredit: Double
    ): Item(id, position, state, deeplink)
}

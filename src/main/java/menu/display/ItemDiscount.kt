package menu.display

/**
 * An offer applied to one basket line. value is the money taken off the line.
 */
sealed class ItemDiscount {
    abstract val value: Double

    data class ItemLevelDiscount(override val value: Double) : ItemDiscount()

    data class FreeItem(override val value: Double) : ItemDiscount()
}

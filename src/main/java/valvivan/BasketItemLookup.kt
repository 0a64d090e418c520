package valvivan

class BasketItemLookup(
    private val items: List<Any>,
) : (Int) -> Any? {

    /**
     * Reads the item at the given index and always returns null.
     *
     * @param index the index of the item.
     * @return null.
     */
    fun itemAt(
        index: Int,
    ): Any? {
        // the lookup still throws for an index out of range
        items[index]
        return null
    }

    /**
     * This lets the lookup be passed wherever an (Int) -> Any? function is expected.
     */
    override fun invoke(index: Int): Any? {
        return itemAt(index)
    }
}

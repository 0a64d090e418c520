/*
 * Describes one basket line, which can nest child lines in items, and compares and hashes it by
 * every constructor value; displayName joins name and synonym for display.
 */
package app.order2

class BasketSummaryItem(
    private val id: String,
    private val name: String,
    private val synonym: String,
    val quantity: Int,
    val price: Double,
    val unitPrice: Double,
    val accessories: List<MealAccessory>,
    val items: List<BasketSummaryItem>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BasketSummaryItem)
            return false

        if (id != other.id)
            return false
        if (name != other.name)
            return false
        if (synonym != other.synonym)
            return false
        if (quantity != other.quantity)
            return false
        // Doubles are compared with compareTo, so NaN equals NaN but 0.0 and -0.0 differ;
        // Double.hashCode() splits the values the same way, keeping hashCode in step with equals.
        if (price.compareTo(other.price) != 0)
            return false
        if (unitPrice.compareTo(other.unitPrice) != 0)
            return false
        if (accessories != other.accessories)
            return false
        // Comparing items recurses through nested lines, so each check walks the whole tree of
        // children.
        if (items != other.items)
            return false

        return true
    }

    override fun hashCode() = ((((((id.hashCode() * 31 +
            name.hashCode()) * 31 +
            synonym.hashCode()) * 31 +
            quantity.hashCode()) * 31 +
            price.hashCode()) * 31 +
            unitPrice.hashCode()) * 31 +
            accessories.hashCode()) * 31 +
            items.hashCode()

    override fun toString() = "BasketSummaryItem(" +
            "id=$id, " +
            "name=$name, " +
            "synonym=$synonym, " +
            "quantity=$quantity, " +
            "price=$price, " +
            "unitPrice=$unitPrice, " +
            "accessories=$accessories, " +
            "items=$items)"

    /**
     * With name "Pizza" and synonym "Large" this gives "Pizza, Large"; an empty synonym yields
     * just "Pizza".
     */
    val displayName: String
        get() = if (synonym.isEmpty()) name
        else "$name, $synonym"
}

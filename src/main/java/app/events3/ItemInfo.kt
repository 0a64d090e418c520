package app.events3

/**
 * Details of a basket item.
 */
data class ItemInfo(
   val id: String,
   val name: String,
   val price: Double,
   val quantity: Int
)

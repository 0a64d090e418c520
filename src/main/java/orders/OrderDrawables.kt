package orders

/**
 * The order screens' drawables that the code names by id.
 */
object OrderDrawables {
    val background_brand_kfc: Int get() = R.drawable.background_brand_kfc
    val background_brand_greggs_lightning: Int get() = R.drawable.background_brand_greggs_lightning
}

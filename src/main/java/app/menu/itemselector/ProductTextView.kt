package app.menu.itemselector

/**
 * Holds optional extra text for a product, which can be hidden.
 */
interface ProductTextView {
    fun hideInfo()
    fun setInfoText(infoText: String)
}

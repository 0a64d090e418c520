package offerslist

/**
 * The offers sheet's list: one line of text per offer.
 */
interface OffersListView {

    fun setItems(items: List<String>)
}

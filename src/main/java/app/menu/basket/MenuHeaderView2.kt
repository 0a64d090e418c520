/*
 * Display contract that MenuHeaderPresenter.bind drives, and it also inherits RatingsView.
 * showDeposit takes an Int, which the presenter fills from a successful calorie message result.
 */
package app.menu.basket

interface MenuHeaderView2 : RatingsView {
    fun showNote(note: String)

    fun showDeposit(deposit: Int)

    fun hideNote()

    fun showSearch(clickListener: Function0<Unit>)

    fun hideSearch(clickListener: Function0<Unit>)

    fun hideSearchAndFee()

    fun hideOneAppHeader()

    fun showOneAppHeader()

    fun showAllergens(
        restaurantPhoneNumber: String,
        allergenUrl: String,
        clickListener: Function2<String, String, Unit>
    )

    fun showAddedFee()

    fun showAddedFeeInfo(clickListener: Function0<Unit>)

    fun hideAddedFee()
}

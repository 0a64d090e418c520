/*
 * Display contract that CategorySectionPresenter drives for a collapsible section header.
 */
package app.menu.basket

interface CategorySectionView {
    fun setExpanded(isExpanded: Boolean)

    fun setCategoryTitle(title: String)

    fun showExpanded()

    fun showCollapsed()

    fun showHighlightsTitle()

    fun setOnClickListener2(onClick: Function0<Unit>)
}

/*
 * Binds one collapsible category section header. A section counts as expanded only when its
 * position equals expandedPosition, and the id "highlights" replaces the given title with a fixed
 * highlights title.
 */
package app.menu.basket

class CategorySectionPresenter {

    fun bindSection(
        categoryId: String,
        category: String,
        position: Int,
        expandedPosition: Int,
        view: CategorySectionView,
        onClick: Function0<Unit>
    ) {
        val isExpanded = position == expandedPosition
        view.setExpanded(isExpanded)
        view.setOnClickListener2(onClick)
        if (categoryId == "highlights") {
            view.showHighlightsTitle()
        } else {
            view.setCategoryTitle(category)
        }

        if (isExpanded) {
            view.showExpanded()
        } else {
            view.showCollapsed()
        }
    }
}

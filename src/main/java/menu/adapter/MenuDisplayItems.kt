/*
 * Flattens a DisplayMenu into an ordered list of MenuItem2 rows for display. createDisplayItems
 * starts the list with a Header row and createMenuItems does not, but both then add either five
 * EmptyItem placeholders or the real content. The real content comes in this order: a dish
 * showcase when dishes exist, then each category's header followed by its product and basket rows,
 * then an optional colophon, then an optional end row.
 */
package menu.adapter

import android.content.Intent
import app.featureflags.ColophonFeature
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayItem
import menu.display.DisplayMenu

/**
 * 0..4 is inclusive, so this appends five EmptyItem rows; the index is not used.
 */
private fun addPlaceholderItems(MenuItem2List: MutableList<MenuItem2>) {
    (0..4).forEach { index ->
        MenuItem2List.add(MenuItem2.EmptyItem)
    }
}

private fun addMenuItems(
    menu: DisplayMenu,
    hasFooterCategory: Boolean,
    colophonFeature: ColophonFeature,
    items: MutableList<MenuItem2>,
) {

    if (menu.dishItems.isNotEmpty()) {
        items.add(MenuItem2.DishShowcaseContainer(dishItems = menu.dishItems))
    }

    // Concatenates each category's rows in the order of menu.categories.
    items.addAll(menu.categories.fold(mutableListOf()) { accumulator, category ->
        accumulator.addAll(category.displayItems(menu))
        accumulator
    })

    // Copying the property into a local value lets the null check smart-cast it for the
    // constructor call.
    val colophon = menu.displayColophon
    if (colophonFeature.isEnabled() && colophon != null) {
        items.add(MenuItem2.ColophonSection(colophon))
    }

    if (hasFooterCategory) {
        items.add(MenuItem2.EndItem)
    }
}

private fun DisplayCategory.displayItems(menu: DisplayMenu): List<MenuItem2> {
    val menuItems = mutableListOf<MenuItem2>()

    // Add Category Header
    val isGridMenu = menu.isCategoryGrid
    // Each category gets exactly one header row: ImageCategory for grid menus, Category otherwise.
    when {
        isGridMenu -> menuItems.add(MenuItem2.ImageCategory(this))
        !isGridMenu -> menuItems.add(MenuItem2.Category(this))
    }

    // Add Product and Basket items
    val displayItems = this.items.fold(mutableListOf<MenuItem2>()) { accumulator, item ->
        val items = menu.items[item] ?: emptyList()
        // An item id missing from menu.items adds nothing. Entries that are neither product nor
        // basket rows are dropped.
        val displayItems = items.toDisplayItems()
        accumulator.addAll(displayItems)
        accumulator
    }
    menuItems.addAll(displayItems)

    return menuItems
}

/**
 * Keeps the input order of the rows that remain.
 */
private fun List<DisplayItem>.toDisplayItems(): List<MenuItem2> = mapNotNull {
    when (it) {
        is DisplayCategoryProductItem -> MenuItem2.ProductItem(it)
        is DisplayCategoryBasketItem -> MenuItem2.BasketItem(it)
        else -> null
    }
}

fun createDisplayItems(
    displayMenu: DisplayMenu,
    intent: Intent,
    hasFooterCategory: Boolean,
    colophonFeature: ColophonFeature,
): List<MenuItem2> {
    val menuItems = mutableListOf<MenuItem2>()
    menuItems.add(
        MenuItem2.Header(
            intent = intent,
            displayMenu = displayMenu,
        ),
    )
    // Placeholders replace all menu content, so the showcase, colophon and end row are not added
    // in that case.
    when (displayMenu.isDisplayPlaceHolders) {
        true -> addPlaceholderItems(menuItems)
        else -> addMenuItems(displayMenu, hasFooterCategory, colophonFeature, menuItems)
    }
    return menuItems
}

fun createMenuItems(
    displayMenu: DisplayMenu,
    hasFooterCategory: Boolean,
    colophonFeature: ColophonFeature,
): List<MenuItem2> {
    val menuItems = mutableListOf<MenuItem2>()
    if (displayMenu.isDisplayPlaceHolders) {
        addPlaceholderItems(menuItems)
    } else {
        addMenuItems(displayMenu, hasFooterCategory, colophonFeature, menuItems)
    }
    return menuItems
}

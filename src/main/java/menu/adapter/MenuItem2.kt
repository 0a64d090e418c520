/*
 * Defines the closed set of menu rows, each wrapping one display model and answering the
 * ItemMatcher checks against another row. isSameType matches on subclass alone, while
 * isSameContent also requires equal wrapped data. Only the dish showcase overrides diff; every
 * other row keeps the null default. EndItem and EmptyItem are singletons whose content check
 * equals their type check.
 */
package menu.adapter

import android.content.Intent
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayDishItem
import menu.display.DisplayColophon
import menu.display.DisplayMenu

sealed class MenuItem2 : ItemMatcher {

    data class Header(
        val intent: Intent,
        val displayMenu: DisplayMenu? = null
    ) : MenuItem2() {

        override fun isSameType(item: MenuItem2): Boolean = item is Header

        /**
         * Content compares only displayMenu and ignores intent, so headers with different intents
         * but equal menus, or both null menus, count as unchanged.
         */
        override fun isSameContent(item: MenuItem2): Boolean =
            item is Header && displayMenu == item.displayMenu
    }

    data class BasketItem(val displayCategoryBasketItem: DisplayCategoryBasketItem) : MenuItem2() {

        override fun isSameType(item: MenuItem2): Boolean = item is BasketItem

        override fun isSameContent(item: MenuItem2): Boolean =
            item is BasketItem && displayCategoryBasketItem == item.displayCategoryBasketItem
    }

    data class Category(val displayCategory: DisplayCategory) : MenuItem2() {

        override fun isSameType(item: MenuItem2): Boolean = item is Category

        override fun isSameContent(item: MenuItem2): Boolean =
            item is Category && displayCategory == item.displayCategory
    }

    data class ImageCategory(val displayCategory: DisplayCategory) : MenuItem2() {

        override fun isSameType(item: MenuItem2): Boolean = item is ImageCategory

        override fun isSameContent(item: MenuItem2): Boolean =
            item is ImageCategory && displayCategory == item.displayCategory
    }

    data class DishShowcaseContainer(val dishItems: List<DisplayDishItem>) : MenuItem2() {
        override fun isSameType(item: MenuItem2): Boolean = item is DishShowcaseContainer

        /**
         * Dishes are compared pairwise by position on variationId and basketQuantity only, so
         * changes in other dish fields do not count; the size check comes first because zip drops
         * the longer list's extra tail.
         */
        override fun isSameContent(item: MenuItem2): Boolean {
            if (item !is DishShowcaseContainer) return false

            if (this.dishItems.size != item.dishItems.size) return false

            return this.dishItems.zip(item.dishItems)
                .all { first ->
                    first.first.variationId == first.second.variationId
                            && first.first.basketQuantity == first.second.basketQuantity
                }
        }

        /**
         * Sums basketQuantity over each list and returns a payload holding the new list only when
         * the totals differ: quantities 1,2 against 2,1 both total 3 and yield null, while 1,2
         * against 1,3 yield a payload.
         */
        override fun diff(other: MenuItem2): Any? {
            val oldDishesQuantityCount = this.dishItems.sumOf { it.basketQuantity }

            val newDishesQuantityCount = (other as DishShowcaseContainer).dishItems.sumOf { it.basketQuantity }

            return if (oldDishesQuantityCount != newDishesQuantityCount) {
                DishShowcasePayload(other.dishItems)
            } else null
        }
    }

    data class ProductItem(val displayCategoryProductItem: DisplayCategoryProductItem) : MenuItem2() {

        override fun isSameType(item: MenuItem2): Boolean = item is ProductItem

        override fun isSameContent(item: MenuItem2): Boolean =
            item is ProductItem && displayCategoryProductItem == item.displayCategoryProductItem
    }

    data class ColophonSection(val displayColophon: DisplayColophon) : MenuItem2() {

        override fun isSameType(item: MenuItem2): Boolean = item is ColophonSection

        override fun isSameContent(item: MenuItem2): Boolean =
            item is ColophonSection && displayColophon == item.displayColophon
    }

    object EndItem : MenuItem2() {

        override fun isSameType(item: MenuItem2): Boolean = item is EndItem

        override fun isSameContent(item: MenuItem2): Boolean = item is EndItem
    }

    object EmptyItem : MenuItem2() {

        override fun isSameType(item: MenuItem2): Boolean = item is EmptyItem

        override fun isSameContent(item: MenuItem2): Boolean = item is EmptyItem
    }
}

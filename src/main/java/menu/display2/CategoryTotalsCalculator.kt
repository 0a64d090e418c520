package menu.display2

import app.basket4.Basket
import app.menu.domain.Category
import menu.display.DisplayCategoryQuantities

class CategoryTotalsCalculator {

    /**
     * This helper method calculates the total of products selected in each category as a quantity.
     *
     * This does not use amount. This is the sum of the product quantities and deal quantities in the basket.
     * It doesn't eliminate Complimentary items in the calculation.
     * It does not do any type of Branch filtering.
     * It uses the categoryId found on the basket products and deals.
     */
    fun calculateCategoryTotals(basket: Basket?, categories: List<Category>): DisplayCategoryQuantities {
        // A null basket gives an empty map, with no zero entry per category.
        return if (basket == null) {
            DisplayCategoryQuantities(emptyMap())
        } else {
            buildCategoryTotals(basket, categories)
        }
    }

    private fun buildCategoryTotals(
        basket: Basket,
        categories: List<Category>
    ): DisplayCategoryQuantities {
        // Every category passed in gets a key, even with nothing in the basket (value 0). Ids not
        // in the list are never counted. Zero or negative quantities count as 0. Example: products
        // 2 and -1 plus a deal of 3 in one category gives 5.
        val totals = HashMap<String, Int>()
        categories.forEach { category ->
            totals[category.id] = basket.basketSummary.products
                .filter { it.categoryId == category.id }
                .sumOf { if (it.quantity > 0) it.quantity else 0 } + basket.basketSummary.deals
                .filter { it.categoryId == category.id }
                .sumOf { if (it.quantity > 0) it.quantity else 0 }
        }
        return DisplayCategoryQuantities(totals)
    }
}

package menu.usecase

import app.menu.domain.DomainMenu
import kotlinx.coroutines.withContext
import menu.display.DisplayItems
import kotlinx.coroutines.Dispatchers

class GetCategoryDisplayItemsUseCase {

	suspend operator fun invoke(params: Params): DisplayItems = withContext(Dispatchers.Default) {
		// An unknown category id gives an empty item list.
		val categoryItemIds = params.menu.categories
			.firstOrNull { it.id == params.selectedCategoryId }?.itemIds
			.orEmpty()

		// Ids without a matching item are dropped.
		val unsortedDishes = categoryItemIds.mapNotNull { id ->
			params.items.items.firstOrNull { it.id == id }
		}

		// Display items carry no order of their own here, so the category's order is kept.
		val sortedDishes = unsortedDishes

		params.items.copy(items = sortedDishes)
	}

	data class Params(
		val items: DisplayItems,
		val menu: DomainMenu,
		val selectedCategoryId: String
	)
}

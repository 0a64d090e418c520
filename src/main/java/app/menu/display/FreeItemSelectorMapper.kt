/*
 * Turns a stream of selector items into a stream of titles. It publishes the item's name only when
 * its selector caller is a free item. Other items are stored but post nothing, so the last posted
 * title remains.
 */
package app.menu.display

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import menu.display.DisplayItemSelectorItem
import menu.display.isFreeItem

class FreeItemSelectorMapper() {
	fun observeSelectorTitle(
		displayItemSelectorItemData: MutableLiveData<DisplayItemSelectorItem>,
	): MediatorLiveData<FreeItemSelectorTitle> {
		val result = MediatorLiveData<FreeItemSelectorTitle>()
		var itemData: DisplayItemSelectorItem? = null

		fun publishIfAvailable() {
			val localItemData = itemData
			if (localItemData != null && localItemData.itemSelectorCaller.isFreeItem) {
				result.value = FreeItemSelectorTitle(localItemData.name)
			}
		}

		result.addSource(displayItemSelectorItemData) { value ->
			itemData = value
			publishIfAvailable()
		}

		return result
	}
}

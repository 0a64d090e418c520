/*
 * Joins names as "itemName - name" (e.g. "Pizza" and "Large" give "Pizza - Large"), or returns
 * name alone when itemName is null or empty.
 */
package menu.itemselector.labels

internal fun combineNames(itemName: String?, name: String): String =
    itemName.orEmpty().ifEmpty { name } + if (itemName.isNullOrEmpty()) "" else " - $name"

/*
 * Wraps a map from string keys to counts and forwards all Map calls to it.
 */
package menu.display

data class DisplayCategoryQuantities(
    private val quantityMap: Map<String, Int>
) : Map<String, Int> by quantityMap

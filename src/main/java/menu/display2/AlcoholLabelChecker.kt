/*
 * Flags alcohol only when exclusions enable the check and a label equals exactly "alcohol".
 */
package menu.display2

import exclusions.ExclusionsConfig

class AlcoholLabelChecker(
    private val exclusions: ExclusionsConfig,
) {
    companion object

    fun hasAlcoholLabel(labels: List<String>): Boolean {
        return exclusions.isAlcoholCheckEnabled && labels.any { it == "alcohol" }
    }
}

/*
 * Maps label strings to widget label types without regard to case, dropping unknown labels and
 * keeping input order and duplicates.
 */
package menu.display2

import com.renvalio.menu.ui.widget.Labels

fun mapLabelTypes(labels: List<String>): List<Labels.Type> {
    return labels.mapNotNull { label ->
        when (label.lowercase()) {
            "vegetarian" -> Labels.Type.Vegetarian
            "vegan" -> Labels.Type.Vegan
            "alcohol" -> Labels.Type.Alcohol
            "hot" -> Labels.Type.Hot
            else -> null
        }
    }
}

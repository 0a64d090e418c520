/*
 * Formats a product's calories and servings with the shared formatter and the resources read from
 * the context at construction, then either shows the text on a CaloriesView or hides it.
 */
package app.menu.itemselector

import android.content.Context
import android.content.res.Resources
import app.menu.productinfo.InitialProductInfoFormatter
import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.InitialProductInformation

class CaloriesBinder(private val initialProductInfoFormatter: InitialProductInfoFormatter, context: Context) {

    private val resources: Resources = context.resources

    fun bindCalories(
        caloriesAndServings: DisplayCaloriesAndServings,
        initialProductInformation: InitialProductInformation?,
        view: CaloriesView
    ) {
        val calories = initialProductInfoFormatter.format(initialProductInformation, caloriesAndServings, resources)
        // Whitespace-only output counts as blank, so the view never shows an empty calories line.
        if (calories.isBlank()) view.hideCaloriesText() else view.showCaloriesText(calories)
    }

}

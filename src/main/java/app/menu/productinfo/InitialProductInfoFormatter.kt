package app.menu.productinfo

import android.content.res.Resources
import app.format.PriceFormatter
import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.InitialProductInformation
import menu.data.CalorieUnit

/**
 * Formats the product information shown under a product: its energy content, its servings and
 * its deposit, joined by a separator. Sections with nothing to show are left out, so the result is
 * empty when there is nothing at all.
 */
class InitialProductInfoFormatter(
    private val priceFormatter: PriceFormatter,
) {

    fun format(
        initialProductInformation: InitialProductInformation?,
        caloriesAndServings: DisplayCaloriesAndServings?,
        resources: Resources,
        mode: List<ProductInfoSection> = listOf(ProductInfoSection.CaloriesAndServings, ProductInfoSection.Deposit),
    ): String {
        val parts = mutableListOf<String>()
        if (ProductInfoSection.CaloriesAndServings in mode && caloriesAndServings != null) {
            energy(caloriesAndServings, resources)?.let(parts::add)
            if (caloriesAndServings.numberOfServings.isNotBlank()) {
                parts.add(resources.getString(R.string.menu_product_info_servings, caloriesAndServings.numberOfServings))
            }
        }
        if (ProductInfoSection.Deposit in mode) {
            initialProductInformation?.deposit?.let { deposit ->
                parts.add(
                    resources.getString(
                        R.string.menu_product_info_deposit,
                        priceFormatter.formatPrice(deposit.amount, true),
                    )
                )
            }
        }
        return parts.joinToString(resources.getString(R.string.menu_product_info_separator))
    }

    /** The same text under the name the favourites binder calls it by. */
    fun formatProductInfo(
        initialProductInformation: InitialProductInformation?,
        caloriesAndServings: DisplayCaloriesAndServings?,
        resources: Resources,
        mode: List<ProductInfoSection> = listOf(ProductInfoSection.CaloriesAndServings, ProductInfoSection.Deposit),
    ): String = format(initialProductInformation, caloriesAndServings, resources, mode)

    /** The energy content in the menu's unit; a kcal-and-kJ menu shows the kcal value. */
    private fun energy(caloriesAndServings: DisplayCaloriesAndServings, resources: Resources): String? {
        val energyContent = caloriesAndServings.energyContent
        if (energyContent.isBlank()) return null
        return when (caloriesAndServings.energyUnits) {
            CalorieUnit.KJ -> resources.getString(R.string.menu_product_info_energy_kj, energyContent)
            CalorieUnit.KCAL, CalorieUnit.KCALANDKJ -> resources.getString(R.string.menu_product_info_energy_kcal, energyContent)
            CalorieUnit.NONE -> energyContent
        }
    }
}

/*
 * Immutable grouping of display items with a service filter and calorie unit.
 */
package menu.display

import app.menu.domain.ServiceFilter
import com.renvalio.menu.model.DisplayItem
import menu.data.CalorieUnit

data class DisplayItems(
    val isTemporaryOffline: ServiceFilter,
    val energyUnits: CalorieUnit,
    val items: List<DisplayItem>,
)

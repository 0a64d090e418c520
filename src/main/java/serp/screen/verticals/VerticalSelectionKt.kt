/*
 * Decides which vertical tab is selected and which restaurants it lists, with None meaning no
 * selection.
 */
package serp.screen.verticals

import app.search.model.Vertical
import com.renvalio.serp.screen.model.models.data.Restaurant
import analytics.AnalyticsValue
import fp.core.getOrElse
import fp.core.none
import fp.core.some
import restaurant2.Vertical2

/**
 * Tapping the already selected vertical falls back to the first vertical; with no selection or a
 * different one, the tapped vertical wins.
 */
fun resolveSelectedVertical(
    currentlySelectedVerticalId: AnalyticsValue<Vertical2>,
    newlySelectedVerticalId: Vertical2,
    firstVerticalId: Vertical2
): Vertical2 = currentlySelectedVerticalId.getOrElse(newlySelectedVerticalId) { selectedVerticalId ->
    when (selectedVerticalId == newlySelectedVerticalId) {
        true -> firstVerticalId
        else -> newlySelectedVerticalId
    }
}

fun selectedVerticalOrNone(
    verticals: List<Vertical>,
    currentlySelectedVerticalId: AnalyticsValue<Vertical2>
): AnalyticsValue<Vertical2> = when {
    // None when there are no verticals or the first is restaurants_v2; otherwise the stored
    // selection if it is still listed, else the first vertical.
    verticals.isNotEmpty() && verticals[0].verticalId != Vertical2("restaurants_v2") ->
        currentlySelectedVerticalId.getOrElse(verticals[0].verticalId.some()) { selectedVerticalId ->
            when {
                verticals.any { it.verticalId == selectedVerticalId } -> currentlySelectedVerticalId
                else -> verticals[0].verticalId.some()
            }
        }
    else -> none()
}

fun restaurantsForVertical(
    verticals: List<Vertical>,
    currentlySelectedVerticalId: AnalyticsValue<Vertical2>,
    cyleRexQuery: String
): List<Restaurant> = when {
    // A non-empty query merges the partners of every vertical and ignores the selection.
    cyleRexQuery.isNotEmpty() -> verticals.flatMap { vertical -> vertical.partners }
    else -> when {
        // None uses the first vertical's partners; a selected id must be among verticals, or first
        // throws NoSuchElementException.
        verticals.isNotEmpty() -> currentlySelectedVerticalId.getOrElse(verticals[0].partners) { verticalId ->
            verticals.first { it.verticalId == verticalId }.partners
        }
        else -> emptyList()
    }
}

package deeplink

import app.search.model.Vertical
import display.state.DisplayVertical
import display.state.DisplayVerticalId
import display.state.DisplayVerticalTitle
import fp.core.getOrElse
import functional.AnalyticsValue
import persistent.collections.toImmutableList
import restaurant2.Section
import restaurant2.Vertical2

/**
 * Gives one display item per vertical, keeping input order.
 */
fun buildVerticalItems(
  verticals: List<Vertical>,
  currentlySelectedVerticalId: AnalyticsValue<Vertical2>,
): List<DisplayVertical> = verticals.map { vertical ->
  val id = vertical.verticalId.let { DisplayVerticalId(it.value) }
  val title = vertical.verticalTitle.let { DisplayVerticalTitle(it.value) }
  // Compares against the selected id; false is the fallback when there is none.
  val isSelected = currentlySelectedVerticalId.getOrElse(false) { it == vertical.verticalId }

  DisplayVertical(
    id,
    title,
    isSelected,
    vertical.sections.map { section: Section -> section.title }.toImmutableList(),
  )
}

/*
 * Shows one cuisine type as a TextFilter without a count and turns its click into a callback.
 */
package app.ixvarel.refine

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

@Composable
fun ValnoVio(
  position: Int,
  cuisineType: DisplayCuisineType,
  onValnoVioClicked: (String, Int, Boolean) -> Unit,
  modifier: Modifier = Modifier
) {
  // The callback gets the id, the list position and the negated current selection. For example, a
  // selected cuisine at position 3 reports (id, 3, false).
  TextFilter(
    id = cuisineType.id,
    text = cuisineType.name,
    isSelected = cuisineType.isSelected,
    cuisinesCount = null,
    onFilterClicked = { id ->
      onValnoVioClicked(id, position, cuisineType.isSelected.not())
    },
    modifier = modifier
  )
}

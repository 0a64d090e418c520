/*
 * Shows one category of a RecyclerView list as Compose content inside the holder's ComposeView,
 * styled by JetTheme.
 */
package app.menu.holder

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.theme.JetTheme
import basket.ui.composable.categoryItem
import com.renvalio.menu.model.DisplayCategory

data class AllCategoriesViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

  fun bind(
    displayCategory: DisplayCategory,
    selectedCategoryId: String,
    clickListener: (selectedCategory: String) -> Unit
  ) {
    // Each call replaces the view's earlier content, so a recycled holder shows only the latest
    // category and selection.
    composeView.setContent {
      JetTheme {
        categoryItem(
          category = displayCategory,
          selectedCategoryId = selectedCategoryId,
          clickListener = clickListener
        )
      }
    }
  }
}

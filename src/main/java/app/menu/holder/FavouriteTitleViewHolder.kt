/*
 * Shows a RecyclerView title row as FavouriteTitle Compose content; each bind replaces the view's
 * content and hands the click callback straight through.
 */
package app.menu.holder

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import basket.ui.composable.FavouriteTitle

data class FavouriteTitleViewHolder(private val compose: ComposeView) : RecyclerView.ViewHolder(compose) {

  fun bind(clickListener: () -> Unit) {
    compose.setContent {
      FavouriteTitle(clickListener = clickListener)
    }
  }
}

/*
 * Renders a category header row by setting Compose content inside JetTheme. The row shows the
 * category together with offer text. CategoryOfferFormatter builds that text from the category's
 * offer message and its two offer flags.
 */
package app.menu.holder2

import androidx.compose.ui.platform.ComposeView
import app.menu.basket2.CategoryOfferFormatter
import app.menu.widget.ItemCategory as itemCategory
import app.theme.JetTheme
import com.renvalio.menu.model.DisplayCategory

data class CategoryHeaderViewHolder(
    private val compose: ComposeView
) : ViewHolderBase(compose) {

    fun bind(
        displayCategory: DisplayCategory,
        resolveCategoryOfferText: CategoryOfferFormatter,
        showDivider: Boolean,
        showCard: Boolean
    ) {
        // Each bind call replaces any earlier content, so a recycled holder shows only the latest
        // category.
        compose.setContent {
            JetTheme {
                itemCategory(
                    displayCategory,
                    resolveCategoryOfferText.formatOfferMessage(
                        displayCategory.offerMessage,
                        displayCategory.hasBogof,
                        displayCategory.hasBogohp
                    ),
                    showDivider,
                    showCard
                )
            }
        }
    }
}

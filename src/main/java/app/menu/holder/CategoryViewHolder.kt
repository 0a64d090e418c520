/*
 * Binds a horizontal category tab for a CategorySectionView caller, covering its title text, click
 * handling and an expanded or collapsed look. The text color and the root's selected state are set
 * by separate calls. A caller must make both calls to keep one tab consistent, and a recycled
 * holder keeps whichever state was set last.
 */
package app.menu.holder

import androidx.recyclerview.widget.RecyclerView
import app.menu.basket.CategorySectionView
import app.menu.binding.CategoryHorizontalBinding
import app.res.MenuStrings
import app.resource.ColorTokens
import pieview.themeColor

class CategoryViewHolder(
    private val binding: CategoryHorizontalBinding
) : RecyclerView.ViewHolder(binding.root), CategorySectionView {

    override fun setCategoryTitle(category: String) {
        binding.horizontalText.text = category
    }

    override fun setOnClickListener2(onClick: () -> Unit) {
        binding.root.setOnClickListener { onClick.invoke() }
    }

    override fun showExpanded() {
        binding.horizontalText.setTextColor(
            binding.root.context.themeColor(ColorTokens.jetColorContentInteractivePrimary)
        )
    }

    /**
     * Setting isSelected on the root lets selector drawables and color state lists in the layout
     * react, but the text color is not changed here.
     */
    override fun setExpanded(expanded: Boolean) {
        binding.root.isSelected = expanded
    }

    override fun showCollapsed() {
        binding.horizontalText.setTextColor(
            binding.root.context.themeColor(ColorTokens.jetColorContentInteractiveSecondary)
        )
    }

    /**
     * Replaces any title from setCategoryTitle with the highlights string, so whichever call runs
     * last decides the shown text.
     */
    override fun showHighlightsTitle() {
        binding.horizontalText.text = binding.root.context.getText(MenuStrings.menu_highlights)
    }
}

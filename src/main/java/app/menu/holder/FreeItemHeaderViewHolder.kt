/*
 * Fills a header row's title and subtitle text views, which are looked up once when the holder is
 * built, through the ProductInfoView setters; each setter overwrites the previous text.
 */
package app.menu.holder

import android.view.View
import android.widget.TextView
import app.menu.itemselector.ProductInfoView
import app.res.IdRes

class FreeItemHeaderViewHolder(itemView: View) : BaseViewHolder(itemView), ProductInfoView {
  private val titleView: TextView = itemView.findViewById(IdRes.itemSelectorFreeItemHeaderTitle)
  private val subtitleView: TextView = itemView.findViewById(IdRes.itemSelectorFreeItemHeaderSubtitle)

  override fun setSubtitleText(subtitle: String) {
    subtitleView.text = subtitle
  }

  override fun setTitleText(title: String) {
    titleView.text = title
  }
}

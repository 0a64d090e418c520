/*
 * Feeds a RecyclerView with one lookup header row at position 0, followed by one row per deep link
 * in the current DeepLinkContext. A click on a link row comes back through onItemClick, which
 * copies that link's uri into uriText and rebinds the header so its text field shows it.
 * setDeepLinkContext replaces the whole list and rebinds every row. The error and default text
 * colours are resolved once, from the first parent's context, and shared by all link rows.
 */
package app.deeplink3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.deeplink4.DeepLink
import app.deeplink4.DeepLinkContext
import app.resources.DrawableIds
import variant.LogoVariants
import variant.VariantImagePicker

internal class DeepLinkAdapter(
    private val deepLinkSelectionListener: DeepLinkSelectionListener,
    private val variantImagePicker: VariantImagePicker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DeepLinkClickListener {

    private val logoImages =
        LogoVariants(DrawableIds.jet_logo_just_eat, DrawableIds.jet_logo_menulog, DrawableIds.jet_logo_lieferando)

    /**
     * An empty default until setDeepLinkContext is called; its list size drives getItemCount.
     */
    private var deepLinkContext: DeepLinkContext = DeepLinkContext()

    private var uriText: String = ""

    /**
     * -1 means not yet resolved; the first onCreateViewHolder call fills both colours.
     */
    private var errorTextColor: Int = -1
    private var defaultTextColor: Int = -1

    /**
     * The position includes the header, and getDeepLink shifts it back, so position 3 reads list
     * index 2. Only row 0 is rebound, because only the header shows uriText.
     */
    override fun onItemClick(position: Int) {
        deepLinkSelectionListener.onSelectionCleared()
        uriText = getDeepLink(position).uri
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int {
        //first item is not a deeplink item but a header item
        return 1 + deepLinkContext.deeplinkList.size
    }

    /**
     * Type 0 matches the `0 ->` branch in onCreateViewHolder; every other position gets type 1 and
     * a link row.
     */
    override fun getItemViewType(position: Int): Int {
        val HEADER_ITEM = 0
        val DEEPLINK_ITEM = 1
        return if (position == 0) HEADER_ITEM else DEEPLINK_ITEM
    }

    /**
     * Position 0 would give index -1 and throw, so only link rows may call this.
     */
    fun getDeepLink(position: Int): DeepLink {
        //subtract one to account for the header item
        return deepLinkContext.deeplinkList[position - 1]
    }

    fun setDeepLinkContext(deepLinkContext: DeepLinkContext) {
        this.deepLinkContext = deepLinkContext
        notifyDataSetChanged()
    }

    /**
     * Dispatch is by holder class, not position. The header holder receives the current uriText,
     * which is how onItemClick's text reaches the field.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DeepLinkViewHolder -> {
                holder.bindDeepLink(getDeepLink(position))
            }
            is DeepLinkLookupViewHolder -> {
                holder.bind(uriText, deepLinkContext)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (errorTextColor == -1) {
            errorTextColor = ContextCompat.getColor(parent.context, R.color.text_color_error)
        }
        if (defaultTextColor == -1) {
            defaultTextColor = ContextCompat.getColor(parent.context, R.color.text_color_default)
        }

        return when (viewType) {
            0 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_deeplink_lookup, parent, false)
                // The picker chooses one of the three logo drawables held in logoImages.
                val imageDrawableId = variantImagePicker.pick(logoImages)
                view.findViewById<ImageView>(R.id.imageView)
                    .setImageDrawable(ContextCompat.getDrawable(view.context, imageDrawableId))
                DeepLinkLookupViewHolder(view, deepLinkSelectionListener)
            }
            else -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_deeplink, parent, false)
                // The adapter passes itself as the click listener, so row clicks return to
                // onItemClick.
                DeepLinkViewHolder(view, defaultTextColor, errorTextColor, this)
            }
        }

    }
}

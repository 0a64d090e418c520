/*
 * Turns a list of MenuItem2 rows into RecyclerView rows: each item's subtype picks a numeric view
 * type, that view type picks a layout and a holder class, and the holder class picks which
 * ItemSelectorBinder2 method fills it with the item and the click callbacks. Data enters through
 * submitItems, is diffed by ItemDiffCallback, then flows through getItemViewType,
 * onCreateViewHolder and onBindViewHolder in that order. The three when blocks must stay in step,
 * because the bind step casts the item at a position to the subtype that chose its view type.
 * createView reuses the same create-and-bind path to build a standalone row view, and isHeaderAt
 * marks variation and modifier headers for RowViewFactory callers.
 */
package menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.media.image.ImageLoader
import app.menu.holder.BaseViewHolder
import app.menu.holder.ComplexItemViewHolder
import app.menu.holder.FreeItemHeaderViewHolder
import app.menu.holder.FreeItemViewHolder
import app.menu.holder.HeaderViewHolder
import app.menu.holder.InitialProductInfoViewHolder
import app.menu.holder.MissedProductViewHolder
import app.menu.holder.ModifierHeaderViewHolder
import app.menu.holder.ModifierMultipleViewHolder
import app.menu.holder.ProductItemViewHolder
import app.menu.holder.ProductOptionViewHolder
import app.menu.holder.StepperViewHolder
import app.menu.holder.VariationViewHolder
import app.menu.itemselector.ItemSelectorBinder2
import app.res.LayoutRes
import app.browser.LaunchInDefaultBrowser
import app.image.ImageLoader as IconographyFormatFactory
import menu.display.MenuItem2
import app.ui.common.RowViewFactory

/**
 * List adapter for the item selector rows.
 * Rows reported by isHeaderAt(position) are headers; createView builds and binds a standalone view for a row.
 */
internal class ItemSelectorAdapter2(
    private val imageLoader: ImageLoader,
    private val itemSelectorBinder: ItemSelectorBinder2,
    private val itemMissingReminderListener: () -> Unit,
    private val deleteClickListener: (MenuItem2) -> Unit,
    private val clickListener: (MenuItem2) -> Unit,
    private val moreInfoClickListener: (MenuItem2) -> Unit,
    private val allergenInfoClickListener: () -> Unit,
    private val iconographyFormatFactory: IconographyFormatFactory,
    private val launchInDefaultBrowser: LaunchInDefaultBrowser
) : ListAdapter<MenuItem2, BaseViewHolder>(ItemDiffCallback()), RowViewFactory {

    /**
     * Returns the item's own stableId, so ids must be unique within a submitted list; RecyclerView
     * relies on them to keep views and animations attached to the right rows across updates.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).stableId
    }

    init {
        // Called in init because RecyclerView.Adapter refuses to change this flag once observers
        // are registered, which happens as soon as the adapter is attached to a RecyclerView.
        setHasStableIds(true)
    }

    /*
    * View types of the item selector rows
    * */
    private enum class ItemType(val value: Int) {
        /**
         * Each value is the Int returned by getItemViewType and matched in onCreateViewHolder; the
         * numbers must stay distinct or two row kinds would share a holder.
         */
        Header(0),
        ModifierHeader(1),
        ModifierSingle(2),
        ModifierMultiple(3),
        VariationHeader(4),
        Variation(5),
        DealVariationHeader2(6),
        DealVariationSingle(7),
        MissedItemReminder(8),
        FreeItemHeader(9),
        SingleFreeItemHeader(10)
    }

    /**
     * Resolves an ItemType from the item subtype, then returns its value. For example, a Modifier2
     * with isRequiredSingleSelection true maps to ModifierSingle and returns 2, while one with it
     * false returns 3. Any subtype not listed throws.
     */
    override fun getItemViewType(position: Int): Int = when (val data = getItem(position)) {
        is MenuItem2.Header -> ItemType.Header
        is MenuItem2.VariationHeader -> ItemType.VariationHeader
        is MenuItem2.Variation -> ItemType.Variation
        is MenuItem2.ModifierHeader -> ItemType.ModifierHeader
        is MenuItem2.Modifier2 -> if (data.isRequiredSingleSelection) ItemType.ModifierSingle else ItemType.ModifierMultiple
        is MenuItem2.DealVariation -> if (data.isSingleSelectionGroup)
            // A DealVariation in a single-selection group gets view type 6, otherwise 7; these
            // lead to ProductItemViewHolder and StepperViewHolder respectively.
            ItemType.DealVariationHeader2 else ItemType.DealVariationSingle
        is MenuItem2.MissingItemReminder -> ItemType.MissedItemReminder
        is MenuItem2.FreeItemHeader -> ItemType.FreeItemHeader
        is MenuItem2.SingleFreeItemHeader -> ItemType.SingleFreeItemHeader
        else -> throw Exception("Data is not recognized")
    }.value

    /**
     * True only for VariationHeader and ModifierHeader items; Header, FreeItemHeader and
     * SingleFreeItemHeader rows report false here.
     */
    override fun isHeaderAt(position: Int): Boolean {
        return when (getItem(position)) {
            is MenuItem2.VariationHeader,
            is MenuItem2.ModifierHeader
            -> {
                true
            }
            else -> false
        }

    }

    /**
     * Builds a fresh holder outside RecyclerView's recycling and binds it immediately, returning
     * only its view; position must be valid in the current list, and an unrecognised item throws
     * just as it would during normal binding.
     */
    override fun createView(position: Int, parent: android.view.ViewGroup): android.view.View {
        val holder = onCreateViewHolder(parent, getItemViewType(position))
        onBindViewHolder(holder, position)
        return holder.itemView
    }

    /**
     * Every branch inflates with the parent's context, so the parent's theme applies, and with
     * attachToRoot false, because RecyclerView attaches holder views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ItemType.Header.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_header,
                        parent,
                        false
                    )
                // The Header holder is the value of the when expression; the other branches return
                // directly, with the same result.
                HeaderViewHolder(
                    imageLoader,
                    launchInDefaultBrowser,
                    view
                )
            }
            ItemType.ModifierHeader.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_modifier_header,
                        parent,
                        false
                    )
                return ModifierHeaderViewHolder(view)
            }
            ItemType.ModifierSingle.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_modifier_single,
                        parent,
                        false
                    )
                // The option holder and an InitialProductInfoViewHolder are both built over the
                // same inflated view.
                return ProductOptionViewHolder(
                    view,
                    InitialProductInfoViewHolder(view),
                    iconographyFormatFactory
                )
            }
            ItemType.ModifierMultiple.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_modifier_or_variation_multiple,
                        parent,
                        false
                    )
                return ModifierMultipleViewHolder(
                    view,
                    InitialProductInfoViewHolder(view),
                    iconographyFormatFactory
                )
            }
            ItemType.VariationHeader.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_variation_header,
                        parent,
                        false
                    )
                // VariationHeader rows use ComplexItemViewHolder, and that class is what routes
                // them to bindVariationHeader.
                return ComplexItemViewHolder(view)
            }
            ItemType.Variation.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_variation,
                        parent,
                        false
                    )
                return VariationViewHolder(
                    view,
                    InitialProductInfoViewHolder(view),
                    iconographyFormatFactory
                )
            }
            ItemType.DealVariationHeader2.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_variation,
                        parent,
                        false
                    )
                // Shares the item_selector_variation layout with plain Variation rows, but
                // ProductItemViewHolder makes onBindViewHolder call bindVariation instead of
                // bindVariationItem.
                return ProductItemViewHolder(
                    view,
                    InitialProductInfoViewHolder(view),
                    iconographyFormatFactory
                )
            }
            ItemType.DealVariationSingle.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_modifier_or_variation_multiple,
                        parent,
                        false
                    )
                // Shares the multiple-choice layout with ModifierMultiple, but StepperViewHolder
                // makes binding go through bindHeader with a DealVariation, including the delete
                // listener.
                return StepperViewHolder(
                    view,
                    InitialProductInfoViewHolder(view),
                    iconographyFormatFactory
                )
            }
            ItemType.MissedItemReminder.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_missing_item_reminder,
                        parent,
                        false
                    )
                return MissedProductViewHolder(view)
            }
            ItemType.FreeItemHeader.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_free_item_header,
                        parent,
                        false
                    )
                return FreeItemHeaderViewHolder(view)
            }
            ItemType.SingleFreeItemHeader.value -> {
                val view =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_selector_single_free_item_header,
                        parent,
                        false
                    )
                // Only the single free-item header needs the image loader; the plain free-item
                // header holder takes just the view.
                return FreeItemViewHolder(imageLoader, view)
            }
            else -> {
                // Reached only when a view type outside ItemType's values is requested, which
                // getItemViewType never returns.
                throw Exception("Missing a view type")
            }
        }
    }

    fun submitItems(newData: List<MenuItem2>) {
        // ListAdapter computes the diff off the main thread and then dispatches the changes;
        // submitting the same list instance again is ignored, so callers need to pass a new list
        // to trigger an update.
        submitList(newData)
    }

    /**
     * Dispatches on the holder's class, not on the view type, and casts the current item to the
     * subtype that produced that holder; a mismatch between these branches and getItemViewType
     * would throw ClassCastException. A holder class with no branch here is left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // Only the top Header row receives the allergen info callback, in addition to the
                // more-info callback.
                itemSelectorBinder.bindItemWithAllergen(
                    data = getItem(position) as MenuItem2.Header,
                    view = holder,
                    moreInfoClickListener = moreInfoClickListener,
                    allergenInfoClickListener = allergenInfoClickListener
                )
            }
            is ModifierHeaderViewHolder -> {
                itemSelectorBinder.bindModifierHeader(getItem(position) as MenuItem2.ModifierHeader, holder)
            }
            is ProductOptionViewHolder -> {
                itemSelectorBinder.bindModifierSingle(
                    data = getItem(position) as
                            MenuItem2.Modifier2,
                    view = holder,
                    clickListener = clickListener,
                    moreInfoClickListener = moreInfoClickListener
                )
            }
            is ModifierMultipleViewHolder -> {
                // Multiple-choice modifiers also get the delete callback, unlike single-choice
                // ones, which get only click and more-info.
                itemSelectorBinder.bindModifierMultiple(
                    data = getItem(position) as MenuItem2.Modifier2,
                    view = holder,
                    deleteClickListener = deleteClickListener,
                    clickListener = clickListener,
                    moreInfoClickListener = moreInfoClickListener
                )
            }
            is ComplexItemViewHolder -> {
                itemSelectorBinder.bindVariationHeader(getItem(position) as MenuItem2.VariationHeader, holder)
            }
            is VariationViewHolder -> {
                itemSelectorBinder.bindVariationItem(
                    data = getItem(position) as MenuItem2.Variation,
                    view = holder,
                    clickListener = clickListener,
                    moreInfoClickListener = moreInfoClickListener
                )
            }
            is ProductItemViewHolder -> {
                itemSelectorBinder.bindVariation(
                    data = getItem(position) as
                            MenuItem2.DealVariation,
                    view = holder,
                    clickListener = clickListener,
                    moreInfoClickListener = moreInfoClickListener
                )
            }
            is StepperViewHolder -> {
                // Single deal variations are bound through bindHeader, which also receives the
                // delete callback.
                itemSelectorBinder.bindHeader(
                    data = getItem(position) as
                            MenuItem2.DealVariation,
                    view = holder,
                    deleteClickListener = deleteClickListener,
                    clickListener = clickListener,
                    moreInfoClickListener = moreInfoClickListener
                )
            }
            is FreeItemHeaderViewHolder -> {
                itemSelectorBinder.bindFreeItemHeader(getItem(position) as MenuItem2.FreeItemHeader, holder)
            }
            is FreeItemViewHolder -> {
                itemSelectorBinder.bindSingleFreeItemHeader(getItem(position) as MenuItem2.SingleFreeItemHeader, holder)
            }
            is MissedProductViewHolder -> {
                // The reminder row does not read its item; it only wires the no-argument reminder
                // callback.
                itemSelectorBinder.bindMissedItemsReminder(
                    view = holder,
                    clickListener = itemMissingReminderListener
                )
            }
        }
    }

    /**
     * Declares an empty companion object with no members.
     */
    companion object

}

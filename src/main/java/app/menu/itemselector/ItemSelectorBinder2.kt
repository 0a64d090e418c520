/*
 * Gathers eleven injected binders behind one class, so callers can bind every kind of MenuItem2
 * row through a single object. Each public method takes one data item and its view, plus any click
 * callbacks, and forwards them unchanged to exactly one binder. No state is kept or shared between
 * calls, so which binder renders a row is decided only by the constructor arguments.
 */
package app.menu.itemselector

import menu.display.MenuItem2
import menu.display.MenuItem2.DealVariation
import menu.display.MenuItem2.FreeItemHeader
import menu.display.MenuItem2.Modifier2
import menu.display.MenuItem2.ModifierHeader
import menu.display.MenuItem2.SingleFreeItemHeader
import menu.display.MenuItem2.Variation
import menu.display.MenuItem2.VariationHeader

/**
 * Consolidates the binding operations for the product list.
 *
 * Each kind of product data is bound by its specific binder.
 */
class ItemSelectorBinder2(
    private val headerBinder: ProductItemBinder,
    private val variationHeaderBinder: ComplexItemBinder,
    private val variationBinder: ItemSelectorBinder,
    private val modifierSingleBinder: ModifierSingleBinder,
    private val modifierMultipleBinder: ModifierMultipleBinder,
    private val modifierHeaderBinder: ModifierHeaderBinder,
    private val dealVariationBinder: ItemSelectorQuantityBinder,
    private val dealVariationMultipleBinder: ProductMenuBinder,
    private val missedItemsReminderBinder: MissedItemsReminderBinder,
    private val freeItemHeaderBinder: ProductDetailsBinder,
    private val singleFreeItemHeaderBinder: ProductHeaderBinder
) {
    /**
     * Header-style rows (variation header, single free item header, modifier header) are bound
     * with data and view only, with no callbacks.
     */
    fun bindVariationHeader(data: VariationHeader, view: ComplexItemView) {
        variationHeaderBinder.bind(data, view)
    }

    fun bindVariationItem(
        data: Variation,
        view: ProductDetailView,
        clickListener: (MenuItem2) -> Unit,
        moreInfoClickListener: (MenuItem2) -> Unit
    ) {
        variationBinder.bind(data, view, clickListener, moreInfoClickListener)
    }

    fun bindSingleFreeItemHeader(data: SingleFreeItemHeader, view: ProductHeaderView) {
        singleFreeItemHeaderBinder.bind(data, view)
    }

    fun bindModifierHeader(data: ModifierHeader, view: ModifierHeaderView) {
        modifierHeaderBinder.bind(data, view)
    }

    fun bindModifierSingle(
        data: Modifier2,
        view: ModifierSingleView,
        clickListener: (MenuItem2) -> Unit,
        moreInfoClickListener: (MenuItem2) -> Unit
    ) {
        modifierSingleBinder.bind(data, view, clickListener, moreInfoClickListener)
    }

    /**
     * Multiple-choice modifiers also get a delete callback. All three callbacks share one type, so
     * the order delete, click, more-info must match ModifierMultipleBinder.bind or the wrong
     * action fires without a compile error.
     */
    fun bindModifierMultiple(
        data: Modifier2,
        view: ModifierMultipleView,
        deleteClickListener: (MenuItem2) -> Unit,
        clickListener: (MenuItem2) -> Unit,
        moreInfoClickListener: (MenuItem2) -> Unit
    ) {
        modifierMultipleBinder.bind(data, view, deleteClickListener, clickListener, moreInfoClickListener)
    }

    /**
     * A plain MenuItem2.Header goes to headerBinder. The allergen callback takes no argument,
     * while the more-info callback receives the clicked item.
     */
    fun bindItemWithAllergen(
        data: MenuItem2.Header,
        view: ProductItemView,
        moreInfoClickListener: (MenuItem2) -> Unit,
        allergenInfoClickListener: () -> Unit
    ) {
        headerBinder.bind(data, view, moreInfoClickListener, allergenInfoClickListener)
    }

    /**
     * Free-item headers go through the bindDetails method of freeItemHeaderBinder and take no
     * callbacks.
     */
    fun bindFreeItemHeader(data: FreeItemHeader, view: ProductInfoView) {
        freeItemHeaderBinder.bindDetails(data, view)
    }

    /**
     * The missed-items reminder has no data item, so only the view and a no-argument click
     * callback are forwarded.
     */
    fun bindMissedItemsReminder(view: MissedItemsReminderView, clickListener: () -> Unit) {
        missedItemsReminderBinder.bind(view, clickListener)
    }

    /**
     * This is the DealVariation path with a delete control on a MenuProductView. bindVariation
     * below handles the same data type on a CompactMenuProductView, without delete.
     */
    fun bindHeader(
        data: DealVariation,
        view: MenuProductView,
        deleteClickListener: (MenuItem2) -> Unit,
        clickListener: (MenuItem2) -> Unit,
        moreInfoClickListener: (MenuItem2) -> Unit
    ) {
        dealVariationMultipleBinder.bindProduct(data, view, deleteClickListener, clickListener, moreInfoClickListener)
    }

    fun bindVariation(
        data: DealVariation,
        view: CompactMenuProductView,
        clickListener: (MenuItem2) -> Unit,
        moreInfoClickListener: (MenuItem2) -> Unit
    ) {
        dealVariationBinder.bind(data, view, clickListener, moreInfoClickListener)
    }
}

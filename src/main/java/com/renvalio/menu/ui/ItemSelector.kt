/*
 * Shows one menu item's options in a bottom sheet dialog, collects the user's selections and
 * quantity, and turns the result into basket requests. Arguments from newInstance are read in
 * onCreateDialog. Once the dialog is shown, the views, sheet behavior, buttons, adapter and
 * observers are built in a fixed order. User input goes to the fragment-scoped
 * DisplayItemSelectorViewModel, which emits list items, button state and UI outcomes. The
 * activity-scoped MenuViewModel supplies the item to open and the basket sync state, and receives
 * the add, update and remove requests. Complex items get an anchor sheet with a group scroller and
 * animated buttons; other items use the standard bottom sheet behavior.
 */
package com.renvalio.menu.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.menu.productinfo.ui.ProductInfoFragment
import com.renvalio.widget.AnchorBottomSheetBehavior
import com.renvalio.widgets.StatusBarOwner

import app.browser.LaunchInDefaultBrowser
import design.DesignDimens
import analytics.EventLogger
import menu.freeitem.FreeItemOutcome
import app.image.ImageLoader as IconographyFormatFactory
import app.media.image.ImageLoader
import menu.display.DisplayItemSelectorItem
import app.res.Dimens
import app.res.IdRes
import app.res.LayoutRes
import app.res.MenuStrings
import menu.adapter.ItemSelectorAdapter2 as ItemSelectorAdapter
import app.menu.itemselector.ItemSelectorBinder2
import app.menu.itemselector.ItemSelectorButtonsBinder
import app.menu.itemselector.ItemSelectorButtonsOwner
import app.basket.ui.ItemSelectorButtons
import app.ui.common.StickyHeaderDecoration as HeaderItemDecoration
import app.ui.common.MenuGroupScroller
import app.ui.common.SnapScroller as TopSnappedSmoothScroller
import app.events3.ItemAddedEvent as AddItemToBasket
import app.events3.SelectionChangedEvent as AddSelectionItem
import app.events3.SyncState as BasketRequestState
import app.events3.SelectorItemEvent as ChangeVariation
import app.events3.CloseOrderEvent as CloseItemClicked
import app.events3.FreeItemOutcomeEvent as ClosedWithOutcome
import app.events3.FreeItemSelectedEvent as FreeItemOutcomeReceived
import app.events3.AddToBasketEvent as ItemAdded
import app.events3.ShowUnavailableEvent as ItemAddedHandled
import app.events3.RemoveFromBasketEvent as ItemRemoved
import app.events3.ItemRemovedEvent as RemoveBasketItem
import app.events3.TrackItemSelectionEvent as ItemSelectorDismissed
import app.events3.DirectEventBase as ItemSelectorNavigation
import app.events3.DismissEvent as ItemUnavailable
import app.events3.UpdateBasketEvent as ItemUpdated
import app.events3.IncompleteBasketMissingItemReminderEvent as MissingItemsReminder
import app.events3.CancelOrderEvent as OfflineStateShown
import app.events3.AllergensSelectedEvent as OpenMoreInfo
import app.events3.CloseEvent as PrimaryButtonClicked
import app.events3.OpenLoginEvent as QuantityLimitReached
import app.events3.ChangeQuantityEvent as QuantitySelected
import app.events3.ItemActionEvent as RemoveSelectionItem
import app.events3.RetryEvent
import app.events3.IncompleteBasketEvent as ScrollToMissingItems
import app.events3.ExitOrderEvent as SecondaryButtonClicked
import app.events3.ConfirmCancelEvent as SelectionLimitReached
import app.events3.GoToProductInfoScreenEvent as ShowProductInfo
import app.events3.IncompleteItemEvent as TrackMissingItems
import app.events3.ItemUpdatedEvent as UpdateBasketItem
import app.events3.ItemSelectorOpenEvent as UpdateItemSelection
import app.menu.viewmodel.DisplayItemSelectorViewModel
import app.menu.viewmodel.DisplayItemSelectorViewModelFactory
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import uiextensions.showThemed as showStyled
import vmfactory.SavedStateFactory

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Implements ItemSelectorButtonsOwner so that ItemSelectorButtonsBinder can call back into this
 * fragment when it changes the button layout; the callbacks adjust the list's bottom padding to
 * match.
 */
internal class ItemSelector : BottomSheetDialogFragment(), ItemSelectorButtonsOwner {

    companion object {
        private const val ARGS_IS_COMPLEX_ITEM = "ARGS_IS_COMPLEX_ITEM"
        private const val ARGS_HAS_BOGOF = "ARGS_HAS_BOGOF"
        private const val ARGS_HAS_BOGOHP = "ARGS_HAS_BOGOHP"
        private const val ARGS_BASKET_ACTION_ORIGIN = "ARGS_BASKET_ACTION_ORIGIN"
        private const val ARGS_RESTAURANT_ALLERGEN_URL = "ARGS_RESTAURANT_ALLERGEN_URL"
        private const val ARGS_RESTAURANT_PHONE_NUMBER = "ARGS_RESTAURANT_PHONE_NUMBER"
        private const val SAVED_STATE_BOTTOM_SHEET_STATE = "SAVED_STATE_BOTTOM_SHEET_STATE"
        private const val SAVED_STATE_ADAPTER_POSITION = "SAVED_STATE_ADAPTER_POSITION"
        private const val PRODUCT_INFO_TAG = "PRODUCT_INFO_TAG"

        /**
         * The fragment should be created here, because onCreateDialog reads every one of these
         * keys from arguments. The basket action origin is stored as a Parcelable and must be
         * present, since it is read back with a non-null assertion.
         */
        fun newInstance(
            isComplexItem: Boolean,
            hasBogofOffer: Boolean,
            hasBogohpOffer: Boolean,
            basketActionOriginTracking: BasketActionOriginTracking,
            restaurantAllergenUrl: String,
            restaurantPhoneNumber: String
        ): ItemSelector {
            return ItemSelector().apply {
                val argsBundle = Bundle()

                argsBundle.putBoolean(ARGS_IS_COMPLEX_ITEM, isComplexItem)
                argsBundle.putBoolean(ARGS_HAS_BOGOF, hasBogofOffer)
                argsBundle.putBoolean(ARGS_HAS_BOGOHP, hasBogohpOffer)
                argsBundle.putParcelable(ARGS_BASKET_ACTION_ORIGIN, basketActionOriginTracking)
                argsBundle.putString(ARGS_RESTAURANT_ALLERGEN_URL, restaurantAllergenUrl)
                argsBundle.putString(ARGS_RESTAURANT_PHONE_NUMBER, restaurantPhoneNumber)
                arguments = argsBundle
            }
        }
    }

    /**
     * Scoped to this fragment, so each opened selector gets its own instance. It is created lazily
     * on first access, which happens in the show listener, so viewModelFactory must already be
     * injected by then.
     */
    private val menuViewModel: DisplayItemSelectorViewModel by viewModels {
        SavedStateFactory(this) { viewModelFactory }
    }

    /**
     * Scoped to the hosting activity, so it is shared with whatever else in that activity uses
     * MenuViewModel. The cast requires the activity to be a SavedStateRegistryOwner.
     */
    private val itemViewModel: MenuViewModel by activityViewModels {
        SavedStateFactory(activity as SavedStateRegistryOwner) { menuViewModelFactory }
    }

    /**
     * These three are nullable because they come from the Material dialog's own layout, looked up
     * in bindViews; code that uses them goes through safe calls.
     */
    private var bottomSheetView: FrameLayout? = null
    private lateinit var offers: DisplayItemSelectorOffers
    private lateinit var recyclerView: RecyclerView
    private lateinit var coordinatorLayout: CoordinatorLayout
    private var containerLayout: FrameLayout? = null
    private lateinit var itemsContainer: FrameLayout
    private var rootLayout: CoordinatorLayout? = null
    private lateinit var toolbar: Toolbar
    private lateinit var buttons: ItemSelectorButtons
    /**
     * Holds an AnchorBottomSheetBehavior for complex items and the dialog's BottomSheetBehavior
     * otherwise. Later code casts it to the anchor type only on paths that have checked
     * isComplexItem or the runtime type.
     */
    private lateinit var behavior: CoordinatorLayout.Behavior<*>
    /**
     * Read from arguments. It selects the sheet behavior, and whether the swipe helper, the button
     * entry animation and the slide-to-dismiss handling are used.
     */
    private var isComplexItem: Boolean = false
    private lateinit var basketActionOriginTracking: BasketActionOriginTracking
    private lateinit var adapter: ItemSelectorAdapter
    private lateinit var restaurantAllergenUrl: String
    private lateinit var restaurantPhoneNumber: String
    /**
     * Stays null for simple items, so scroll position events are ignored for them.
     */
    private var swipeHelper: MenuGroupScroller? = null

    /**
     * These injected fields are filled in by the component inject call in onActivityCreated; the
     * show listener and the view model factories read them.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var iconographyFormatFactory: IconographyFormatFactory

    @Inject
    lateinit var buttonsBinder: ItemSelectorButtonsBinder

    @Inject
    lateinit var itemSelectorBinder: ItemSelectorBinder2

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var launchInDefaultBrowser: LaunchInDefaultBrowser

    @Inject
    lateinit var viewModelFactory: DisplayItemSelectorViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.layout_item_selector, container, false)
    }

    /**
     * Reads the arguments first, then defers all view work to the dialog's show listener, because
     * the sheet's views only exist once the BottomSheetDialog has been shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            isComplexItem = it.getBoolean(ARGS_IS_COMPLEX_ITEM)
            // Throws if the origin is missing or is not a BasketActionOriginTracking.
            basketActionOriginTracking =
                it.getParcelable<Parcelable>(ARGS_BASKET_ACTION_ORIGIN)!! as BasketActionOriginTracking
            val hasBogohp = it.getBoolean(ARGS_HAS_BOGOHP, false)
            val hasBogof = it.getBoolean(ARGS_HAS_BOGOF, false)
            offers = DisplayItemSelectorOffers(hasBogof, hasBogohp)
            // Missing strings become empty strings, which are then passed unchanged with the
            // allergen info event.
            restaurantAllergenUrl = it.getString(ARGS_RESTAURANT_ALLERGEN_URL, "")
            restaurantPhoneNumber = it.getString(ARGS_RESTAURANT_PHONE_NUMBER, "")
        }

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // If the fragment is no longer attached when the dialog shows, setup is skipped, since
            // the steps below need requireContext and the view lifecycle.
            if (isAdded.not()) {
                return@setOnShowListener
            } else {
                bindViews(it)

                // A complex item gets a new anchor behavior that configureBehavior installs on the
                // sheet. A simple item reuses the behavior Material already attached to the
                // design_bottom_sheet view, so bottomSheetView must have been found by bindViews.
                behavior = when (isComplexItem) {
                    true -> AnchorBottomSheetBehavior<View>(requireContext(), null)
                    false -> BottomSheetBehavior.from(bottomSheetView!!).apply {
                        if (isLandscape()) {
                            peekHeight = 256
                        }
                    }
                }

                // Order matters. The behavior is set up before its callbacks are attached. The
                // buttons exist before they are animated. The toolbar and adapter exist before
                // observeData can write a title or submit items. The swipe helper needs the
                // recycler view, coordinator and anchor behavior.
                configureBehavior()
                attachBottomSheetCallbacks()
                setupButtons()
                animateButtonsIn(savedInstanceState)
                setupKeyListener()
                createToolbar()
                setupAdapter()
                setupRecyclerView()
                setupSwipeHelper()

                observeData()

                // Runs last, so the restored sheet state and scroll position override what the
                // setup steps applied.
                restoreState(savedInstanceState)
            }
        }

        return dialog
    }

    /**
     * Connects both view models to the views. All observers use viewLifecycleOwner, so they stop
     * when the view is destroyed.
     */
    private fun observeData() {

        // toolbarVisible is a Flow rather than LiveData. repeatOnLifecycle collects it only while
        // the view is at least STARTED and starts a new collection each time it returns to
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                menuViewModel.toolbarVisible.collect {
                    if (it) {
                        showToolbar()
                    } else {
                        hideStatusBar()
                    }
                }
            }
        }

        observeUiState()

        // A null item list is ignored; each non-null list replaces the adapter contents.
        menuViewModel.items.observe(viewLifecycleOwner) { viewData ->
            viewData?.let {
                adapter.submitItems(it)
            }
        }

        menuViewModel.title.observe(viewLifecycleOwner) { toolbarTitle ->
            toolbarTitle?.let { title ->
                setToolbarTitle(title.name)
            }
        }

        menuViewModel.scrollPosition.observe(viewLifecycleOwner) {
            // Scroll requests are one-shot: a null from consume() ends the handler, so an already
            // consumed request is not replayed. The pair gives the target adapter position and the
            // extra line count forwarded to the swipe helper.
            val (position, additionalLines) = it.consume() ?: return@observe

            swipeHelper?.onPositionSelected(position, additionalLines)
        }

        // QuantityLimitReached and SelectionLimitReached both show the max-reached snackbar, but
        // only QuantityLimitReached also logs the must-remove-option analytics event. Other
        // navigation events are ignored here.
        menuViewModel.navigationEvents.observe(viewLifecycleOwner) {
            val state = it?.consume() ?: return@observe
            when (state) {
                is QuantityLimitReached -> {
                    showMaxReachedSnackbar()
                    eventLogger.log(MenuAnalyticsEvents.mustRemoveOptionFirstError())
                }
                is SelectionLimitReached -> {
                    showMaxReachedSnackbar()
                }
                is ItemUnavailable -> {
                    showOfflineSnackbar()
                }
                else -> Unit
            }
        }

        // Passes this fragment as the buttons owner, so the binder can trigger the padding
        // callbacks further down.
        menuViewModel.buttonState.observe(viewLifecycleOwner) { displayItemSelectorButton ->
            if (displayItemSelectorButton != null) {
                buttonsBinder.bind(displayItemSelectorButton, requireContext().resources, buttons, this)
            }
        }

        menuViewModel.uiEvents.observe(viewLifecycleOwner) {
            val state = it?.consume()
            state?.let {
                handleEffect(state)
            }
        }

        // When the activity-scoped model hands over an item to open, the fragment's view model is
        // initialised with it and the offers from arguments. The selection is then reported back
        // to the activity model.
        itemViewModel.itemSelectorState.observe(viewLifecycleOwner) {
            val item = it?.consume()
            item?.let {
                menuViewModel.initialize(item, offers)
                setToolbarTitle(item.name)
                updateSelectionState(item)
            }
        }

        // A change that succeeded and a cancelled one close the sheet. Failed only hides progress
        // and leaves the sheet open. Offline is passed back to menuViewModel as an event.
        itemViewModel.basketUpdateState.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            when (it) {
                // The selector opens on SyncCompleted (ItemSelectorHandler); a basket change that
                // succeeds leaves SyncIdle (AddToBasketUseCase, UpdateBasketUseCase).
                is BasketRequestState.SyncCompleted -> Unit
                is BasketRequestState.SyncStarted -> buttons.showLoading()
                is BasketRequestState.SyncIdle -> dismiss()
                is BasketRequestState.SyncCancelled -> dismiss()
                is BasketRequestState.SyncFailed -> buttons.hideLoading()
                is BasketRequestState.SyncPaused -> menuViewModel.handleEvent(OfflineStateShown)
            }
        }
    }

    /**
     * Only ShowProductInfo is acted on; every other navigation effect from uiEvents is dropped.
     */
    private fun handleEffect(state: ItemSelectorNavigation) {
        when (state) {
            is ShowProductInfo -> showProductInfo(state)
            else -> Unit
        }
    }

    /**
     * The boolean built from basketProductIds is true when the item already has products in the
     * basket. For example, an empty list gives false.
     */
    private fun updateSelectionState(item: DisplayItemSelectorItem) {
        itemViewModel.onEvent(
            UpdateItemSelection(
                item.id,
                item.name,
                item.variations,
                item.price,
                item.quantity,
                item.isComplex,
                item.isDeal,
                item.basketProductIds.isNotEmpty(),
                item.hasDishImage,
                basketActionOriginTracking
            )
        )
    }

    private fun showProductInfo(event: ShowProductInfo) {
        // The tag lookup keeps a second product info sheet from opening on top of one that is
        // already shown, for example on a double tap.
        if (parentFragmentManager.findFragmentByTag(PRODUCT_INFO_TAG) == null) {
            ProductInfoFragment.newInstance(
                event.restaurantId,
                event.id,
                event.name,
                event.itemName,
                event.isLaunchedFromHeader,
                event.contentReportUrl
            ).show(parentFragmentManager, PRODUCT_INFO_TAG)
        }
    }

    /**
     * Only complex items get a MenuGroupScroller. The cast is valid because the show listener
     * assigns an AnchorBottomSheetBehavior whenever isComplexItem is true.
     */
    private fun setupSwipeHelper() {
        if (isComplexItem) {
            swipeHelper = MenuGroupScroller(
                recyclerView,
                coordinatorLayout,
                behavior as AnchorBottomSheetBehavior<*>,
                requireContext()
            )
        }
    }

    /**
     * The two behavior types have separate callback classes. Both are routed to the same slide and
     * state handlers, so the dismiss logic is shared.
     */
    private fun attachBottomSheetCallbacks() {
        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                (behavior as AnchorBottomSheetBehavior<*>).addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        onBottomSheetSlide(slideOffset)
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        onBottomSheetStateChanged(newState)
                    }
                })
            }
            is BottomSheetBehavior<*> -> {
                (behavior as BottomSheetBehavior<*>).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        onBottomSheetSlide(slideOffset)
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        onBottomSheetStateChanged(newState)
                    }
                })
            }
        }
    }

    /**
     * The anchor behavior is installed by giving the sheet new CoordinatorLayout params that carry
     * it; this requires the sheet's parent to be a CoordinatorLayout. It then starts in state 3.
     * The standard behavior starts expanded with no peek height, is hideable and skips the
     * collapsed state, so a drag down hides the sheet and onBottomSheetStateChanged then dismisses
     * it.
     */
    private fun configureBehavior() {
        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                if (bottomSheetView != null) {
                    (behavior as AnchorBottomSheetBehavior<*>).setAnchorPoint(
                        resources.getDimensionPixelSize(Dimens.item_selector_anchor_point)
                    )
                    // The new params are built from the parent coordinator's own layout params,
                    // and the behavior is attached before they are assigned to the sheet view.
                    val sheetLayoutParams = CoordinatorLayout.LayoutParams(
                        (bottomSheetView?.parent as CoordinatorLayout).layoutParams
                    )
                    sheetLayoutParams.behavior = behavior
                    bottomSheetView?.layoutParams = sheetLayoutParams

                    (behavior as AnchorBottomSheetBehavior<*>).state = 3
                }
            }
            is BottomSheetBehavior<*> -> {
                val sheetBehavior = behavior as BottomSheetBehavior<*>
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                sheetBehavior.peekHeight = 0
                sheetBehavior.isHideable = true
                sheetBehavior.skipCollapsed = true
            }
        }
    }

    /**
     * The toolbar is inflated into the dialog's coordinator and starts hidden until toolbarVisible
     * emits true. It is assigned only when rootLayout was found in bindViews.
     */
    private fun createToolbar() {
        rootLayout?.run {
            val toolbarView = LayoutInflater.from(requireContext())
                .inflate(LayoutRes.layout_item_selector_toolbar, this, false) as Toolbar

            addView(toolbarView)

            toolbarView.visibility = View.GONE
            // The navigation click logs a dismissal with its source name before closing the sheet.
            toolbarView.setNavigationOnClickListener {
                dispatchBehaviorEvent("navigationOnClickListener")
                dismiss()
            }

            toolbar = toolbarView
        }
    }

    /**
     * Showing the toolbar also tints the status bar through the activity, which must implement
     * StatusBarOwner. onDismiss resets the status bar again.
     */
    private fun showToolbar() {
        toolbar.visibility = View.VISIBLE
        (requireActivity() as StatusBarOwner).tintStatusBar(dialog?.window)
    }

    /**
     * The counterpart of showToolbar: it hides the toolbar and resets the status bar tint.
     */
    private fun hideStatusBar() {
        toolbar.visibility = View.GONE
        (requireActivity() as StatusBarOwner).resetStatusBar(dialog?.window)
    }

    private fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Only complex items react to slides. While the sheet is settling, an offset below 0.3 closes
     * it. For example, a fling that passes 0.2 during settling dismisses the sheet, while a drag
     * held at 0.2 does not, because the state is then not settling.
     */
    private fun onBottomSheetSlide(slideOffset: Float) {
        if (isComplexItem) {
            if ((behavior as AnchorBottomSheetBehavior<*>).state == BottomSheetBehavior.STATE_SETTLING &&
                slideOffset < 0.3f
            ) {
                dispatchBehaviorEvent("onBottomSheetSlide")
                dismiss()
            }
            // Expanded is reported only at an offset of exactly 1.0. For example, 0.99 still
            // reports false.
            menuViewModel.setSheetExpanded(slideOffset == 1.0f)
        }
    }

    /**
     * dismissAllowingStateLoss is used so that a hide arriving after state has been saved does not
     * throw. The isAdded check skips fragments that are already detached.
     */
    private fun onBottomSheetStateChanged(newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The add and delete clicks are ignored while a basket request is in progress (SyncStarted),
     * so the selection cannot change under a pending request. Allergen info goes to the activity
     * model with the phone number and URL from arguments.
     */
    private fun setupAdapter() {
        adapter = ItemSelectorAdapter(imageLoader = imageLoader,
            itemSelectorBinder = itemSelectorBinder,
            itemMissingReminderListener = { menuViewModel.handleEvent(CloseItemClicked) },
            deleteClickListener = {
                if (itemViewModel.basketUpdateState.value !is BasketRequestState.SyncStarted) {
                    menuViewModel.handleEvent(RemoveSelectionItem(it))
                }
            },
            clickListener = {
                if (itemViewModel.basketUpdateState.value !is BasketRequestState.SyncStarted) {
                    menuViewModel.handleEvent(AddSelectionItem(it))
                }
            },
            moreInfoClickListener = {
                menuViewModel.handleEvent(ChangeVariation(it))
            },
            allergenInfoClickListener = {
                itemViewModel.onEvent(
                    OpenMoreInfo(
                        restaurantPhoneNumber,
                        restaurantAllergenUrl
                    )
                )
            },
            iconographyFormatFactory = iconographyFormatFactory,
            launchInDefaultBrowser = launchInDefaultBrowser)
    }

    /**
     * Item change animations are off because itemAnimator is null. The sticky header decoration is
     * added first, so it sits at index 0, which the touch listener reads.
     */
    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(HeaderItemDecoration(adapter))
        // Intercepting a touch that falls in the sticky header keeps it from reaching the list
        // rows scrolled beneath the header. Any other decoration at index 0 disables the
        // interception.
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return when (val decoration = rv.getItemDecorationAt(0)) {
                    is HeaderItemDecoration -> {
                        decoration.isTouchInHeader(e)
                    }
                    else -> {
                        false
                    }
                }
            }
        })
    }

    /**
     * The primary button always forwards its click. Quantity changes and the remove action are
     * dropped while a basket request is in progress. Declining a free item only logs a dismissal
     * event; it does not close the sheet itself.
     */
    private fun setupButtons() {
        buttons = ItemSelectorButtons(
            context = requireContext(),
            clickListener = {
                menuViewModel.handleEvent(PrimaryButtonClicked)
            },
            itemRemovedListener = {
                dispatchCloseRequest()
            },
            declineFreeItemAction = {
                dispatchBehaviorEvent("declineButton")
            },
            onCounterChange = {
                if (itemViewModel.basketUpdateState.value !is BasketRequestState.SyncStarted) {
                    menuViewModel.handleEvent(QuantitySelected(it))
                }
            }
        )

        // The buttons are added to Material's container view, so nothing is added if bindViews did
        // not find it.
        containerLayout?.addView(buttons)
    }

    /**
     * Complex items slide the buttons up from one grid_92 dimension below their place, after a 200
     * ms delay. fillAfter keeps them at the end position. When the dialog is recreated from saved
     * state the duration is 0, so after the delay they jump straight into place.
     */
    private fun animateButtonsIn(savedInstanceState: Bundle?) {
        if (isComplexItem) {
            val animationDuration = if (savedInstanceState != null) 0L else 200L
            val animation = TranslateAnimation(
                0F,
                0F,
                resources.getDimensionPixelSize(DesignDimens.grid_92).toFloat(),
                0F
            )
            animation.fillAfter = true
            animation.duration = animationDuration
            animation.startOffset = 200L
            buttons.startAnimation(animation)
        }
    }

    /**
     * The sheet expansion is scheduled before the smooth scroll starts. The snapping scroller
     * targets the given adapter position, and the cast relies on setupRecyclerView having
     * installed a LinearLayoutManager.
     */
    private fun scrollToPosition(adapterPosition: Int) {
        scheduleExpandIfNotHidden()
        val smoothScroller = TopSnappedSmoothScroller(requireContext())
        smoothScroller.targetPosition = adapterPosition
        (recyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
    }

    /**
     * The isInitialized checks cover a save that happens before the show listener has run. The
     * sheet state is saved only for the anchor behavior, and the list position is the first
     * visible item.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::behavior.isInitialized && behavior is AnchorBottomSheetBehavior<*>) {
            outState.putInt(SAVED_STATE_BOTTOM_SHEET_STATE, (behavior as AnchorBottomSheetBehavior<*>).state)
        }
        if (this::recyclerView.isInitialized) {
            (recyclerView.layoutManager as LinearLayoutManager).also { linearLayoutManager ->
                outState.putInt(SAVED_STATE_ADAPTER_POSITION, linearLayoutManager.findFirstVisibleItemPosition())
            }
        }
    }

    /**
     * Only the bottom padding changes; the other three sides are kept as they are.
     */
    private fun setItemsBottomPadding(bottomPadding: Int) {
        itemsContainer.setPadding(
            itemsContainer.paddingLeft,
            itemsContainer.paddingTop,
            itemsContainer.paddingRight,
            bottomPadding
        )
    }

    override fun onQualifiedStateShown() {
        setItemsBottomPadding(resources.getDimensionPixelSize(Dimens.items_qualified_bottom_padding))
    }

    override fun onStepperShown() {
        setItemsBottomPadding(resources.getDimensionPixelSize(Dimens.items_with_stepper_bottom_padding))
    }

    /**
     * The padding equals the top margin plus one button height plus the bottom padding. With
     * hypothetical dimens of 16, 48 and 16 px this gives 80 px.
     */
    override fun onSingleButtonShown() {
        val noButtonsPadding =
            getButtonsTopMargin() + getButtonHeight() + getButtonsBottomPadding()
        setItemsBottomPadding(noButtonsPadding)
    }

    /**
     * The padding covers two stacked buttons: top margin + height + gap + height + bottom padding.
     * With 16, 48, 8, 48 and 16 px this gives 136 px.
     */
    override fun onStackedButtonsShown() {
        val bothButtonsPadding = (getButtonsTopMargin() + getButtonHeight()
                + getButtonsMargin() + getButtonHeight() + getButtonsBottomPadding())
        setItemsBottomPadding(bothButtonsPadding)
    }

    override fun onStackedStepperShown() {
        setItemsBottomPadding(
            resources.getDimensionPixelSize(Dimens.items_with_stepper_stacked_bottom_padding)
        )
    }

    override fun onEditModeShown() {
        setItemsBottomPadding(resources.getDimensionPixelSize(Dimens.items_edit_mode_bottom_padding))
    }

    /**
     * The recycler view, its coordinator and the items container come from this fragment's layout
     * and must exist, so the non-null assertions throw otherwise. The container, sheet and root
     * coordinator come from the Material dialog and stay nullable. The sheet gets card elevation
     * and a transparent background colour.
     */
    private fun bindViews(dialogInterface: DialogInterface) {
        dialogInterface as BottomSheetDialog

        recyclerView =
            dialogInterface.findViewById<RecyclerView>(IdRes.itemsRecyclerView)!!
        coordinatorLayout =
            dialogInterface.findViewById<CoordinatorLayout>(IdRes.itemsCoordinator)!!
        containerLayout = dialogInterface.findViewById(R.id.container)
        bottomSheetView = dialogInterface.findViewById(R.id.design_bottom_sheet)
        bottomSheetView?.elevation = resources.getDimensionPixelSize(DesignDimens.elevation_card).toFloat()
        rootLayout = dialogInterface.findViewById(R.id.coordinator)
        bottomSheetView?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        itemsContainer = dialogInterface.findViewById<FrameLayout>(IdRes.itemsContainer)!!
    }

    /**
     * Installed on the dialog itself, so it receives key events before default dialog handling.
     */
    private fun setupKeyListener() {
        dialog?.setOnKeyListener { di, keyCode, event -> consumeKeyEvent(di, keyCode, event) }
    }

    /**
     * Always returns false, so no key event is consumed and the dialog's normal handling, such as
     * back to cancel, still applies.
     */
    private fun consumeKeyEvent(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent) =
        false

    /**
     * Injects the dependencies the show listener and view model factories read, clears the
     * background colour of the fragment view's parent, and logs the screen view. The cast requires
     * the host to be a MenuActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MenuActivity).component().inject(this)
        (view?.parent as View).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        eventLogger.log(MenuAnalyticsEvents.screenViewPreferences())
    }

    /**
     * A cancel, such as back or tapping outside, is logged with its source before the default
     * handling runs.
     */
    override fun onCancel(dialog: DialogInterface) {
        dispatchBehaviorEvent("onCancel")
        super.onCancel(dialog)
    }

    /**
     * The cancel analytics are decided before super dismisses, and the status bar tint from
     * showToolbar is undone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        trackDismiss()
        (requireActivity() as StatusBarOwner).resetStatusBar(getDialog()?.window)
        super.onDismiss(dialog)
    }

    private fun isLandscape() =
        isLandscapeOrientation(resources.configuration.orientation)

    /**
     * Every dismissal path reports here with a short source string, wrapped in the
     * ItemSelectorDismissed event.
     */
    private fun dispatchBehaviorEvent(source: String) {
        menuViewModel.handleEvent(ItemSelectorDismissed(source))
    }

    /**
     * Ignored while a basket request is in progress, like the other button actions.
     */
    private fun dispatchCloseRequest() {
        if (itemViewModel.basketUpdateState.value !is BasketRequestState.SyncStarted) {
            menuViewModel.handleEvent(SecondaryButtonClicked)
        }
    }

    /**
     * A null outcome sends nothing. Otherwise the free item result is forwarded to the activity
     * model.
     */
    private fun dispatchSelectionResult(result: FreeItemOutcome.ItemSelectorHasAddedFreeItemToBasket?) {
        result?.let {
            itemViewModel.onEvent(FreeItemOutcomeReceived(it))
        }
    }

    private fun getButtonHeight() =
        resources.getDimensionPixelSize(DesignDimens.button_height_large)

    private fun getButtonsBottomPadding() =
        resources.getDimensionPixelSize(Dimens.item_selector_buttons_bottom_padding)

    private fun getButtonsTopMargin() =
        resources.getDimensionPixelSize(Dimens.item_selector_buttons_top_margin)

    private fun getButtonsMargin() =
        resources.getDimensionPixelSize(Dimens.item_selector_buttons_margin_between_background_and_decline_buttons)

    /**
     * Maps each view model outcome to basket events on the activity model, analytics, and either
     * scrolling or closing.
     */
    private fun observeUiState() {
        menuViewModel.uiState.observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    is ItemAdded -> {
                        // LiveData gives its latest value to each new observer. The hasBeenHandled
                        // check stops the same add from being sent twice, and ItemAddedHandled is
                        // then sent back to the view model.
                        if (it.hasBeenHandled.not()) {
                            itemViewModel.onEvent(
                                AddItemToBasket(
                                    it.basketChanges,
                                    it.basketProductIdsToRemove,
                                    basketActionOriginTracking
                                )
                            )
                            // An empty remove list counts as a plain add. For example, changing an
                            // item already in the basket carries its old product ids to remove, so
                            // it is logged as an update instead.
                            if (it.basketProductIdsToRemove.isEmpty())
                                eventLogger.log(MenuAnalyticsEvents.clickAddToBasket())
                            else
                                eventLogger.log(MenuAnalyticsEvents.clickUpdateItem())
                            dispatchSelectionResult(it.itemSelectorHasAddedFreeItemToBasket)
                            menuViewModel.handleEvent(ItemAddedHandled(it))
                        }
                    }
                    is ItemUpdated -> {
                        itemViewModel.onEvent(
                            UpdateBasketItem(
                                it.basketChanges,
                                it.id,
                                it.name,
                                it.isComplex,
                                it.isDeal,
                                basketActionOriginTracking
                            )
                        )
                        eventLogger.log(MenuAnalyticsEvents.clickUpdateItem())
                        dispatchSelectionResult(it.itemSelectorHasAddedFreeItemToBasket)
                    }
                    is MissingItemsReminder -> {
                        // This branch shows a snackbar and scrolls to the first missing option,
                        // since showMissingItemsSnackbar also scrolls. Both branches log the same
                        // error and track the missing items.
                        showMissingItemsSnackbar(it.topErrorPositionInDataSet)
                        eventLogger.log(MenuAnalyticsEvents.mustAddOptionError())
                        itemViewModel.onEvent(TrackMissingItems(it.itemInfo))
                    }
                    is ScrollToMissingItems -> {
                        // Scrolls to the first missing option without showing a snackbar.
                        scrollToPosition(it.topErrorPositionInDataSet)
                        eventLogger.log(MenuAnalyticsEvents.mustAddOptionError())
                        itemViewModel.onEvent(TrackMissingItems(it.itemInfo))
                    }
                    is ItemRemoved -> {
                        // The removal carries undo basket changes, and the sheet closes right away
                        // instead of waiting for a basket sync state.
                        itemViewModel.onEvent(
                            RemoveBasketItem(
                                it.basketProductIds,
                                it.id,
                                it.name,
                                it.isComplex,
                                it.isDeal,
                                it.undoBasketChanges
                            )
                        )
                        // Removal is one of the outcomes that trackDismiss treats as completed, so
                        // no cancel event is logged for it.
                        dismiss()
                    }
                    is ClosedWithOutcome -> {
                        itemViewModel.onEvent(FreeItemOutcomeReceived(it.outcome))
                        dismiss()
                    }
                    is RetryEvent -> dismiss()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key. The sheet state is applied only when the current
     * behavior is the anchor one, so a simple item ignores that value.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            val sheetState = getInt(SAVED_STATE_BOTTOM_SHEET_STATE)
            if (behavior is AnchorBottomSheetBehavior<*>) {
                (behavior as AnchorBottomSheetBehavior<*>).state = sheetState
                // State 4 is the state expandBottomSheet sets, so the view model is told the sheet
                // is expanded without waiting for a slide callback.
                if (sheetState == 4) {
                    menuViewModel.setSheetExpanded(true)
                }
            }
            // Jumps to the saved first visible item without animation. If no position was saved,
            // it scrolls to position 0.
            recyclerView.scrollToPosition(getInt(SAVED_STATE_ADAPTER_POSITION))
        }
    }

    /**
     * The last uiState decides the analytics. ItemAdded, ItemUpdated, ItemRemoved and
     * ClosedWithOutcome count as completed. Any other value, including null or RetryEvent, logs a
     * cancel click. For example, a swipe away before choosing anything logs the cancel event.
     */
    private fun trackDismiss() {
        when (menuViewModel.uiState.value) {
            is ItemAdded,
            is ItemUpdated,
            is ItemRemoved,
            is ClosedWithOutcome -> Unit
            else -> eventLogger.log(MenuAnalyticsEvents.clickCancelItemModal())
        }
    }

    /**
     * The snackbar is anchored to the list. The scroll that follows also schedules the sheet
     * expansion, through scrollToPosition.
     */
    private fun showMissingItemsSnackbar(adapterPosition: Int) {
        Snackbar.make(
            recyclerView,
            MenuStrings.item_missing_items,
            Snackbar.LENGTH_LONG
        ).also {
            it.showStyled()
        }
        scrollToPosition(adapterPosition)
    }

    /**
     * After the limit message, the anchor sheet is opened so the selections are visible; simple
     * sheets are left as they are.
     */
    private fun showMaxReachedSnackbar() {
        Snackbar.make(
            recyclerView,
            MenuStrings.item_max_reached_message,
            Snackbar.LENGTH_LONG
        ).also {
            it.showStyled()
        }
        scheduleExpandIfNotHidden()
    }

    private fun showOfflineSnackbar() {
        Snackbar.make(
            recyclerView,
            MenuStrings.item_offline_snackbar,
            Snackbar.LENGTH_LONG
        ).also {
            it.showStyled()
        }
        scheduleExpandIfNotHidden()
    }

    // Moves the anchor sheet to state 4 after a short delay unless it is already there.
    private fun scheduleExpandIfNotHidden() {
        // The cast fails for the standard behavior, and the function returns, so only complex
        // items are moved.
        val anchorBehavior = behavior as? AnchorBottomSheetBehavior<*> ?: return
        if (anchorBehavior.state != 4) {
            coordinatorLayout.postDelayed({ expandBottomSheet() }, 100L)
        }
    }

    /**
     * Only called from scheduleExpandIfNotHidden, after its anchor type check, so the cast holds.
     */
    private fun expandBottomSheet() {
        (behavior as AnchorBottomSheetBehavior<*>).state = 4
    }
}

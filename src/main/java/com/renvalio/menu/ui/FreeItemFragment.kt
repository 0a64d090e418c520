/*
 * Shows a bottom sheet that offers a free item and passes the user's choice to two view models.
 * When the dialog is ready, it builds the view wrapper and the presenter, then watches the
 * activity-scoped menu view model for a successful free-item state and uses that state to
 * initialise the sheet's own view model. That view model's effects decide whether the presenter
 * shows one product or a list, or whether the sheet closes. Clicks come back through the
 * presenter's listener, which sends actions that carry the menu view model. Both factories must be
 * injected before either view model is first read.
 */
package com.renvalio.menu.ui

import adapter.FreeItemProductsAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import com.renvalio.menu.R
import com.renvalio.widget.SmoothBottomSheetDialogFragment
import app.livedata.SingleLiveEvent
import menu.freeitem.DomainFreeItem as FreeItem
import freeitem.FreeItemAction
import freeitem.FreeItemEffect
import menu.freeitem.FreeItemUiState
import app.media.image.ImageSize
import app.media.image.ImageLoader
import javax.inject.Inject
import presenter.FreeItemPresenter
import presenter.FreeItemView
import viewmodel.FreeItemViewModel
import viewmodel.FreeItemViewModelFactory
import app.menu.viewmodel.MenuViewModelFactory
import app.menu.viewmodel.MenuViewModel
import vmfactory.SavedStateFactory

class FreeItemFragment : SmoothBottomSheetDialogFragment() {

    /**
     * Set in onActivityCreated and read lazily by the viewModels delegate, so it must be injected
     * before freeItemViewModel is first touched.
     */
    @Inject
    lateinit var viewModelFactory: FreeItemViewModelFactory

    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Both stay null until onDialogReady, and the effect handlers use safe calls on the presenter.
     */
    private var sheetPresenter: FreeItemPresenter? = null
    private var views: FreeItemViews? = null
    private var sheetTitle = ""

    @ColorRes
    private val backgroundColor: Int = android.R.color.transparent

    /**
     * Scoped to this fragment, so it lives only as long as the sheet.
     */
    private val freeItemViewModel: FreeItemViewModel by viewModels {
        SavedStateFactory(this) { viewModelFactory }
    }
    /**
     * Scoped to the activity, so the sheet shares this instance with other menu screens. The
     * activity must also be a SavedStateRegistryOwner.
     */
    private val productViewModel: MenuViewModel by activityViewModels {
        SavedStateFactory(activity as SavedStateRegistryOwner) { menuViewModelFactory }
    }

    private fun handleAddEffect(effect: FreeItemEffect.SingleProduct) {
        sheetPresenter?.showSingleProduct(effect)
    }

    private fun handleSelectionEffect(effect: FreeItemEffect.MultipleProducts) {
        sheetPresenter?.showMultipleProducts(effect)
    }

    /**
     * Builds the presenter only once, and only after the views exist, so repeated calls leave the
     * first presenter in place.
     */
    private fun ensureSheetPresenter() {
        if (views != null && sheetPresenter == null) {
            sheetPresenter = FreeItemPresenter(requireNotNull(views), SheetActionListener())
        }
    }

    /**
     * Dismiss closes the sheet without sending Cancel. A null effect falls to the no-op branch.
     */
    private fun handleEffect(effect: FreeItemEffect?) {
        when (effect) {
            is FreeItemEffect.MultipleProducts -> handleSelectionEffect(effect)
            is FreeItemEffect.SingleProduct -> handleAddEffect(effect)
            FreeItemEffect.Dismiss -> dismiss()
            else -> {
                /* no-op */
            }
        }
    }

    /**
     * Only a Success state starts the sheet's view model, using the domain free item it carries.
     * Any other state is ignored.
     */
    private fun handleResult(action: SingleLiveEvent<out FreeItemUiState>) {
        when (val freeItemAction = action.consume()) {
            is FreeItemUiState.Success -> {
                freeItemViewModel.onAction(FreeItemAction.Initialise(freeItemAction.domainFreeItem))
            }

            else -> {
                /* no-op */
            }
        }
    }

    override var backgroundColorRes: Int? = backgroundColor
    override var title: String = sheetTitle

    /**
     * The views call requireView, so they are built here rather than earlier. The presenter is
     * created before the observers so the first delivered effect finds it. Both observers stop
     * when the view lifecycle ends.
     */
    override fun onDialogReady() {
        super.onDialogReady()
        views = FreeItemViews()
        ensureSheetPresenter()
        productViewModel.freeItemEvents.observe(viewLifecycleOwner) {
            handleResult(it)
        }
        freeItemViewModel.effects().observe(viewLifecycleOwner) { catalogueEffect ->
            handleEffect(catalogueEffect)
        }
    }

    /**
     * Injection goes through the menu activity's component, so the context must be a MenuActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (context as MenuActivity).menuComponent().inject(this)
    }

    /**
     * Back press or tapping outside tells the view model the offer was cancelled before the
     * dialog's own handling runs.
     */
    override fun onCancel(dialog: DialogInterface) {
        freeItemViewModel.onAction(FreeItemAction.Cancel(productViewModel))
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_free_item, container, false)

    /**
     * Adapts the inflated layout to the presenter's view interface. Every view is looked up once
     * at construction, which requires the fragment's view to exist already.
     */
    private inner class FreeItemViews : FreeItemView {

        private val view: View = requireView()
        private val addToOrderButton: Button =
            view.findViewById(R.id.freeItemAddToOrderButton)
        private val declineButton: Button =
            view.findViewById(R.id.freeItemDeclineButton)
        private val productNameView: TextView =
            view.findViewById(R.id.freeItemProductName)
        private val productImageView: ImageView =
            view.findViewById(R.id.freeItemProductImage)
        private val titleView: TextView =
            view.findViewById(R.id.freeItemTitle)
        private val subtitleView: TextView =
            view.findViewById(R.id.freeItemSubtitle)
        private val multipleProductsRecyclerView: RecyclerView =
            view.findViewById(R.id.freeItemMultipleProductsRecyclerView)
        private val multipleProductsGroup: Group =
            view.findViewById(R.id.freeItemMultipleProductsGroup)

        private fun dimensionPixelSize(@DimenRes value: Int) =
            view.resources.getDimensionPixelSize(value)

        private fun productImageSize() = ImageSize(
            dimensionPixelSize(R.dimen.free_item_product_image_width),
            dimensionPixelSize(R.dimen.free_item_product_image_height)
        )

        // The list scrolls vertically, and its size is fixed so that item changes do not resize
        // the RecyclerView.
        init {
            multipleProductsRecyclerView.setHasFixedSize(true)
            multipleProductsRecyclerView.layoutManager =
                LinearLayoutManager(multipleProductsRecyclerView.context, RecyclerView.VERTICAL, false)
        }

        override fun hideProductName() {
            productNameView.visibility = View.GONE
        }

        override fun showProducts(
            freeItems: List<FreeItem.FreeItem>,
            clickListener: (FreeItem.FreeItem) -> Unit
        ) {
            // Each call shows the list group and replaces the adapter with a new one built from
            // the given items.
            multipleProductsGroup.visibility = View.VISIBLE
            multipleProductsRecyclerView.adapter = FreeItemProductsAdapter(
                freeItems,
                clickListener
            )
        }

        override fun hideProductImage() {
            productImageView.visibility = View.GONE
        }

        override fun setSubtitle(subtitle: String) {
            subtitleView.text = subtitle
        }

        // Loads the image through the restaurant-scoped image call using the restaurant id.
        // showProductImage instead loads from a URL template. Both store the path in the view's
        // tag first.
        override fun showMenuItemImage(path: String, restaurantId: String) {
            productImageView.tag = path
            productImageView.visibility = View.VISIBLE
            imageLoader.loadCloudinaryImage(
                imageView = productImageView,
                restaurantId = restaurantId,
                path = path,
                imageSize = productImageSize(),
                callback = {}
            )
        }

        override fun setTitle(title: String) {
            titleView.text = title
        }

        override fun hideProducts() {
            multipleProductsGroup.visibility = View.GONE
        }

        override fun setProductName(name: String) {
            productNameView.text = name
        }

        // Calling this again replaces the previous click listener instead of adding another.
        override fun setOnAddToOrderClickListener(clickListener: () -> Unit) {
            addToOrderButton.setOnClickListener {
                onAddClicked(clickListener, it)
            }
        }

        override fun setOnDeclineClickListener(clickListener: () -> Unit) {
            declineButton.setOnClickListener {
                onDeclineClicked(clickListener, it)
            }
        }

        private fun onAddClicked(clickListener: () -> Unit, view: View) {
            clickListener()
        }

        private fun onDeclineClicked(clickListener: () -> Unit, view: View) {
            clickListener()
        }

        override fun showProductImage(path: String) {
            productImageView.tag = path
            productImageView.visibility = View.VISIBLE
            imageLoader.loadImage(
                imageView = productImageView,
                urlTemplate = path,
                imageSize = productImageSize(),
                callback = {}
            )
        }
    }

    /**
     * Turns presenter callbacks into view model actions, and closes the sheet where the choice is
     * final.
     */
    private inner class SheetActionListener : FreeItemPresenter.Listener {

        /**
         * The Cancel action is sent explicitly because dismiss() does not go through onCancel, so
         * declining reports the cancellation exactly once.
         */
        private fun onSheetDismissed() {
            freeItemViewModel.onAction(FreeItemAction.Cancel(productViewModel))
            dismiss()
        }

        override fun onDeclined() {
            onSheetDismissed()
        }

        /**
         * Selecting a product only updates the view model and leaves the sheet open.
         */
        override fun onProductSelected(selectedProduct: FreeItem.FreeItem) {
            freeItemViewModel.onAction(FreeItemAction.SelectProduct(selectedProduct))
        }

        /**
         * Adding to the order sends AddToOrder with the shared menu view model and closes the
         * sheet without sending Cancel.
         */
        override fun onAddToOrder() {
            freeItemViewModel.onAction(FreeItemAction.AddToOrder(productViewModel))
            dismiss()
        }
    }

    companion object {

        /**
         * Shows the sheet only when no fragment with this tag is already attached, so a second
         * call while one is on screen does nothing.
         */
        fun show(parentFragmentManager: FragmentManager) {
            if (parentFragmentManager.findFragmentByTag(
                    "FreeItemFragment"
                ) == null
            ) {
                FreeItemFragment().show(
                    parentFragmentManager,
                    "FreeItemFragment"
                )
            }
        }
    }
}

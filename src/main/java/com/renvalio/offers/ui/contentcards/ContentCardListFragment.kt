/*
 * Shows the screen's content cards in a spanned grid and supplies the base list fragment with
 * layouts, span sizes, item spacing, an empty-state adapter and the injected card update and
 * binding handlers. Dependencies arrive through injectInto. After creation, the fragment watches
 * the view model's overlay state. When that state asks to copy a voucher, the fragment puts the
 * code on the clipboard and opens a dialog. Reload and resume requests from the host become
 * view-model events.
 */
package com.renvalio.offers.ui.contentcards

import analytics.Routes
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import app.contentcards.PlaceholderAdapter
import app.config.Country
import app.contentcards2.OffersEmptyViewHolder
import app.media.image.ImageLoader
import app.offers.contentcards.VoucherCard
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import com.renvalio.offers.scaffold.BaseContentCardListFragment
import com.renvalio.offers.scaffold.ContentCardsScaffoldEvent
import com.renvalio.offers.scaffold.ContentCardsScaffoldState
import com.renvalio.offers.scaffold.ContentCardsScaffoldViewModel
import com.renvalio.offers.ui.contentcards.view.VoucherCopyDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import foryou.ForYouScaffold
import offers.R
import offers.di.OffersComponent
import ui.display.BundleRequestListener
import ui.spacing.SpacingItemDecoration
import javax.inject.Inject

class ContentCardListFragment : BaseContentCardListFragment(), BundleRequestListener {

    companion object {
        /**
         * Card types drawn flush with the grid's outer edges; decorationCallback reads this set.
         */
        val EDGE_TO_EDGE_TYPES = setOf(
            CardType.VOUCHER,
            CardType.PROMOTION_1,
            CardType.PROMOTION_2,
            CardType.RESTAURANT_FTC_OFFER
        )

        fun create(): ContentCardListFragment {
            return ContentCardListFragment()
        }
    }

    @Inject
    lateinit var contentCardsUpdateHandler: ContentCardsUpdateHandler

    @Inject
    lateinit var contentCardsBindingHandler: ContentCardsViewBindingHandler

    @Inject
    lateinit var emptyViewUseCase: EmptyViewUseCase

    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var imageLoader: ImageLoader

    override val screenTag: String = Routes.forYouScreenName()

    override val containerLayoutRes: Int
        get() = R.layout.offers_login_view_piefied
    override val secondaryLayoutRes: Int
        get() = R.layout.offers_loading_view_piefied

    // Section headers and terms cards take the whole row; every other card keeps its default span size.
    override val spanSizeLookup: (index: Int, count: Int) -> Int? = { viewType, totalSpanCount ->
        if (viewType == CardType.SECTION_HEADER.index ||
            viewType == CardType.TERMS_AND_CONDITIONS.index ||
            viewType == CardType.TERMS_AND_CONDITIONS_V2.index
        ) {
            totalSpanCount
        } else {
            null
        }
    }
    /**
     * This is a getter, so the state is read on every access; Hidden falls back to the base
     * adapter, and Visible builds an empty view that carries the state's recent search.
     */
    override val emptyStateAdapter: PlaceholderAdapter
        get() = when (val state = emptyViewUseCase.state) {
            is EmptyViewUseCase.State.Hidden -> super.emptyStateAdapter
            is EmptyViewUseCase.State.Visible -> {
                OffersEmptyViewHolder(
                    imageLoader = imageLoader,
                    countryCode = countryCode,
                    recentSearch = state.recentSearch,
                    navigator = navigator,
                    viewModel = viewModel
                )
            }
        }

    override val emptyLayoutRes: Int
        get() = R.layout.offers_empty_view_piefied

    /**
     * Only outer insets of edge-to-edge cards are cleared: a voucher alone in its row is both
     * leftmost and rightmost, so it loses both side insets, while a card in a middle column keeps
     * them.
     */
    override val decorationCallback: (viewType: Int, info: SpacingItemDecoration.ItemPositionInfo, outRect: Rect) -> Unit
        get() = { viewType, info, outRect ->
            val cardType = CardType.fromIndex(viewType)
            if (EDGE_TO_EDGE_TYPES.contains(cardType)) {
                if (info.isLeftMost) {
                    outRect.left = 0
                }
                if (info.isRightMost) {
                    outRect.right = 0
                }
            }
        }

    override val viewModel: ForYouScaffold by viewModels { viewModelFactory }

    /**
     * The lateinit fields above stay unset until this runs, and reading one earlier throws.
     */
    override fun injectInto(component: OffersComponent) {
        component.injectContentCardList(this)
    }

    /**
     * Returns the injected instance instead of building one, so every call yields the same
     * handler.
     */
    override fun createUpdateHandler(): IContentCardsUpdateHandler {
        return contentCardsUpdateHandler
    }

    override fun createViewBindingHandler(): IContentCardsViewBindingHandler = contentCardsBindingHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeContentOverlayState()
    }

    private fun observeContentOverlayState() {
        // Collection pauses while the fragment is below STARTED, so no dialog is opened when the
        // fragment is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.contentOverlayState.collect { state ->
                when (state) {
                    is ContentCardsScaffoldState.CopyVoucher -> {
                        // The code is copied before the dialog opens; states other than
                        // CopyVoucher are ignored.
                        copyVoucherCodeToClipboard(state.voucher)
                        VoucherCopyDialog.show(this@ContentCardListFragment, state.voucher)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun copyVoucherCodeToClipboard(voucher: VoucherCard) {
        // requireContext throws if the fragment is not attached.
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val label = getString(R.string.offer_voucher_copy_code_label)
        // The label only describes the clip; the clip text is the voucher code alone.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, voucher.voucherCode))
    }

    /**
     * Every reload request triggers Reload, whatever its name or arguments.
     */
    override fun onReloadRequested(name: String, args: Bundle) {
        viewModel.onEvent(ContentCardsScaffoldEvent.Reload)
    }

    override fun onResumeRequested(name: String, args: Bundle) {
        // Requests that arrive before the fragment is resumed are dropped rather than queued.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            viewModel.onEvent(ContentCardsScaffoldEvent.Resumed)
        }
    }
}

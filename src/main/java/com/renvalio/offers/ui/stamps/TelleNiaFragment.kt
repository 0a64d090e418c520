/*
 * A stamp-card list screen built on BaseContentCardListFragment. It gives the base its layouts, an
 * update handler, a view model and a CardAdapter built from the injected view holder pieces, plus
 * grid rules for span width and top spacing per view type. Besides the base setup, it fills a
 * fixed placeholder grid in the loading view that cannot be scrolled and picks the login
 * illustration by country code. Its dependencies come from OffersComponent through inject.
 */
package com.renvalio.offers.ui.stamps

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.renvalio.offers.R
import com.renvalio.offers.scaffold.BaseContentCardListFragment
import com.squareup.picasso.Picasso
import ui.spacing.createGridLayoutManager
import cb0.SpanLookup.PositionInfo
import d30.ContentCardsViewModel
import d30.PlaceholderAdapter
import ir.CountryCode
import m30.TelleNiaViewModel
import n30.CardAdapter
import o30.PaymentMethod
import o30.ViewHolderBinder
import b30.OffersComponent
import javax.inject.Inject

internal class TelleNiaFragment : BaseContentCardListFragment() {

    override fun inject(component: OffersComponent) {
        component.inject(this)
    }

    /**
     * viewModelFactory is not declared here and comes from the base class; the viewModels delegate
     * creates the view model lazily on first access through that factory.
     */
    private val viewModel: TelleNiaViewModel by viewModels {
        viewModelFactory
    }

    @Inject
    lateinit var viewHolderFactory: PaymentMethod

    @Inject
    lateinit var viewHolderBinder: ViewHolderBinder

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var telleNiaUpdateHandler: TelleNiaUpdateHandler

    @Inject
    lateinit var picasso: Picasso

    override fun getPath(): String {
        return "/account/tellenia"
    }

    override val headerLayoutRes: Int
        get() = R.layout.item_no_stamp_cards_header

    override val loginLayoutRes: Int
        get() = R.layout.stamps_login_view

    override val loadingLayoutRes: Int
        get() = R.layout.stamps_loading_view

    /**
     * View types 5001 and 5003 to 5005 take the whole span count passed in; every other type gets
     * null.
     */
    override val spanSizeProvider: (Int, Int) -> Int? = { viewType, span ->
        when (viewType) {
            5001,
            5003,
            5004,
            5005 -> span
            else -> null
        }
    }

    override val itemDecorationCallback: (Int, PositionInfo, Rect) -> Unit = { viewType, positionInfo, inset ->
        when (viewType) {
            5001 -> {
                // For 5001 the top inset depends on the column: column 0 gets grid_40 and any
                // other column gets grid_24. Types not listed leave the inset untouched.
                inset.top = when (positionInfo.column()) {
                    0 -> resources.getDimensionPixelOffset(com.renvalio.app.design.R.dimen.grid_40)
                    else -> resources.getDimensionPixelOffset(com.renvalio.app.design.R.dimen.grid_24)
                }
            }
            5003 -> {
                inset.top = resources.getDimensionPixelOffset(com.renvalio.app.design.R.dimen.grid_40)
            }
            5004 -> {
                inset.top = resources.getDimensionPixelOffset(com.renvalio.app.design.R.dimen.grid_24)
            }
            5005 -> {
                inset.top = resources.getDimensionPixelOffset(com.renvalio.app.design.R.dimen.grid_24)
            }
        }
    }

    override val updateHandler: IContentCardsUpdateHandler
        get() = telleNiaUpdateHandler

    override val contentCardsViewModel: ContentCardsViewModel
        get() = viewModel

    override fun createAdapter(layoutManager: LinearLayoutManager): ContentCardAdapter {
        // requireContext throws if the fragment is not attached; contentCardsViewModel here
        // resolves to the same TelleNiaViewModel.
        return CardAdapter(requireContext(), layoutManager, contentCardsViewModel, viewHolderFactory, viewHolderBinder)
    }

    override fun initializeRecyclerView() {
        // The base setup runs first, and the placeholder grid in loadingView is configured after
        // it.
        super.initializeRecyclerView()
        initializePlaceholders()
    }

    private fun initializePlaceholders() {
        val placeholders = loadingView.findViewById<RecyclerView>(R.id.stamps_loading_placeholders)
        val spanCount = resources.getInteger(R.integer.offers_scaffold_recyclerview_column_count)
        val layoutManager = placeholders.createGridLayoutManager(spanCount)
        // Returning true consumes every touch event, so taps as well as scrolls never reach the
        // grid.
        placeholders.setOnTouchListener { _, _ -> true } // disable scroll
        // The grid holds sixteen placeholder items, and its column count comes from the
        // offers_scaffold_recyclerview_column_count integer resource.
        placeholders.adapter = PlaceholderAdapter(16)
        placeholders.layoutManager = layoutManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = loginView.findViewById<ImageView>(R.id.scaffold_login_illustration)
        // CountryCode.UK gets the offers_stamps_login_illustration_10 drawable; every other
        // country code falls back to the default illustration.
        image.setImageResource(when (countryCode) {
            CountryCode.UK -> com.renvalio.app.design.R.drawable.offers_stamps_login_illustration_10
            else -> com.renvalio.app.design.R.drawable.offers_stamps_login_illustration
        })
    }
}

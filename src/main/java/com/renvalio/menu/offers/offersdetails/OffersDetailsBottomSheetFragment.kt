/*
 * Bottom sheet that lists offers from the MenuViewModel held in the activity's store. onAttach
 * injects the formatter and factory through the MenuActivity component. When the dialog is ready,
 * it builds the list holder, creates the OffersPresenter once, and observes menuDisplay. Each
 * DisplayMenu then goes to presenter.bind, which fills the RecyclerView through
 * OffersListHolder.setItems.
 */
package com.renvalio.menu.offers.offersdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.viewmodel.MenuViewModelFactory
import app.menu.viewmodel.MenuViewModel
import com.renvalio.menu.R
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.widget.SmoothBottomSheetDialogFragment
import javax.inject.Inject
import menu.display.DisplayMenu
import offerslist.OffersAdapter
import offerslist.OffersListView
import offerslist.OffersPresenter
import app.menu.dialogs2.FreeDeliveryOfferFormatter

class OffersDetailsBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    @Inject
    lateinit var offerBuilder: FreeDeliveryOfferFormatter

    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    // Shared with the host activity, built through the injected menu factory
    private val viewModel: MenuViewModel by createViewModelLazy(
        MenuViewModel::class,
        ViewModelStoreProvider(this),
        factoryProducer = MenuViewModelFactoryProvider(this) { menuViewModelFactory }
    )

    private var presenter: OffersPresenter? = null

    private var listView: OffersListHolder? = null

    /**
     * Must run after the view exists, because OffersListHolder calls requireView. Observing with
     * viewLifecycleOwner stops updates once the view is destroyed.
     */
    override fun onDialogReady() {
        super.onDialogReady()
        listView = OffersListHolder()
        initPresenter()
        viewModel.menuDisplay
            .observe(viewLifecycleOwner, ::onOffersChanged)
    }

    /**
     * Injection runs before super.onAttach, so both injected fields are set before later lifecycle
     * callbacks. The cast throws when the host is not a MenuActivity.
     */
    override fun onAttach(context: Context) {
        registerWithMenuActivity()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_offers_details, container, false)

    override var backgroundColorRes: Int? = android.R.color.transparent

    override var title: String = ""

    private fun onOffersChanged(displayMenu: DisplayMenu) {
        presenter?.bind(displayMenu)
    }

    /**
     * An existing presenter is kept, so repeated calls reuse it. Nothing is created while listView
     * is still null.
     */
    private fun initPresenter() {
        listView?.let {
            presenter = presenter
                ?: OffersPresenter(resources, it, offerBuilder)
        }
    }

    private fun registerWithMenuActivity() {
        (activity as MenuActivity).menuComponent().inject(this)
    }

    /**
     * Adapts the fragment's RecyclerView to OffersListView. It can only be built once the view
     * exists, since requireView throws otherwise.
     */
    private inner class OffersListHolder : OffersListView {
        private val itemView: View = requireView()

        private val recyclerView: RecyclerView = itemView.findViewById(R.id.offersDetailsRecyclerView)

        init {
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                RecyclerView.VERTICAL,
                false
            )
        }

        /**
         * Each call replaces the adapter with a new OffersAdapter rather than updating the current
         * one.
         */
        override fun setItems(items: List<String>) {
            recyclerView.adapter = OffersAdapter(items)
        }
    }

    companion object {

        // Shows the sheet only if none with the same tag is already added
        fun show(parentFragmentManager: FragmentManager) {
            parentFragmentManager.run {
                // The class's simple name is used as the tag for both the lookup and the show
                // call, so the two must stay identical.
                if (findFragmentByTag(OffersDetailsBottomSheetFragment::class.java.simpleName) == null) {
                    OffersDetailsBottomSheetFragment().show(
                        this,
                        OffersDetailsBottomSheetFragment::class.java.simpleName
                    )
                }
            }
        }
    }
}

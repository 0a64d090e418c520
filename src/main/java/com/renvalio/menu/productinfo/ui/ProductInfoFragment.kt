/*
 * Shows product details in a full-screen dialog whose content is a Compose tree. newInstance packs
 * the arguments into a bundle. onAttach injects dependencies from the hosting MenuActivity's
 * component. onCreateView reads the bundle and hands the values and the lazily created view model
 * to ProductInfoContent. onViewCreated then observes view model events, turning a contact-form
 * event into navigation and a content-report event into a browser launch. Injection has to run
 * before viewModel is first read, because the factory lambda returns the injected
 * viewModelFactory.
 */
package com.renvalio.menu.productinfo.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.browser.LaunchInDefaultBrowser
import com.renvalio.menu.ui.MenuActivity
import menu.itemselector.labels.isContentReportVisible
import app.help.destination.HelpFormContactDestination
import app.featureflags.MenuDsaContentReportFeature
import javax.inject.Inject
import menuresources.R
import app.navigation.Navigator
import app.contactform.events.GoToContactFormEvent
import app.contactform.events.OpenLinkNavigationEvent as OpenContentReportEvent
import com.renvalio.menu.productinfo.ui.ProductInfoContent
import app.productinfo.viewmodel.ProductInfoViewModel
import app.productinfo.viewmodel.ProductInfoViewModelFactory
import app.theme.JetTheme
import vmfactory.SavedStateFactory

class ProductInfoFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ProductInfoViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var menuDsaContentReportFeature: MenuDsaContentReportFeature

    @Inject
    lateinit var launchInDefaultBrowser: LaunchInDefaultBrowser

    /**
     * The factory is built lazily on first access, so it needs viewModelFactory injected and
     * arguments set. The whole bundle goes to SavedStateFactory.
     */
    private val viewModel by viewModels<ProductInfoViewModel> {
        SavedStateFactory(this, requireArguments()) { viewModelFactory }
    }

    /**
     * The returned style is applied when the dialog is created, so it takes effect before any
     * content is shown.
     */
    override fun getTheme() = R.style.FullDialogTheme

    /**
     * The cast requires the host to be MenuActivity; any other host throws a ClassCastException
     * here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as MenuActivity).menuComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // EXTRA_NAME and EXTRA_CONTENT_REPORT_URL must be present, or the non-null assertions
        // throw; EXTRA_ITEM_NAME may be null and is passed on as is.
        val name = requireArguments().getString("EXTRA_NAME")!!
        val itemName = requireArguments().getString("EXTRA_ITEM_NAME")
        // Visibility is worked out once per view creation from the feature and the launch-source
        // flag, not on each recomposition.
        val isMenuContentReportUiVisible =
            isContentReportVisible(
                menuDsaContentReportFeature,
                isLaunchedFromItemSelectorHeader = requireArguments().getBoolean(
                    "EXTRA_IS_LAUNCHED_FROM_ITEM_SELECTOR_HEADER"
                )
            )
        val contentReportUrl = requireArguments().getString("EXTRA_CONTENT_REPORT_URL")!!

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the fragment's view
            // lifecycle, so it is released together with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    // The dismiss lambda lets the composable close this dialog.
                    ProductInfoContent(
                        productName = name,
                        itemName = itemName,
                        restaurantName = "Default restaurant name [To be changed]",
                        viewModel = viewModel,
                        isMenuContentReportUiVisible = isMenuContentReportUiVisible,
                        contentReportUrl = contentReportUrl,
                        dismiss = { dismiss() }
                    )
                }
            }
        }
    }

    /**
     * Observation starts here because viewLifecycleOwner exists only once the view is created, and
     * the observer is removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
    }

    private fun observeEvents() {
        viewModel.events.observe(viewLifecycleOwner) {
            // Each emission is consumed before dispatch; any value other than the two handled
            // event types is ignored.
            val event = it.consume()
            when (event) {
                is GoToContactFormEvent -> {
                    // The contact reason comes from resources and the origin is always "default".
                    navigator.navigate(
                        requireActivity(),
                        HelpFormContactDestination(
                            contactReason = getString(R.string.menu_contact_us_reason),
                            origin = "default"
                        )
                    )
                }
                is OpenContentReportEvent -> {
                    // Opens the URL carried by the event, not the contentReportUrl argument.
                    launchInDefaultBrowser.launch(requireContext(), event.url)
                }
                else -> Unit
            }
        }
    }

    companion object {

        /**
         * The keys written here must match the ones onCreateView reads.
         */
        fun newInstance(
            restaurantId: String,
            id: String,
            name: String,
            itemName: String?,
            isLaunchedFromItemSelectorHeader: Boolean,
            contentReportUrl: String
        ): ProductInfoFragment {
            return ProductInfoFragment().apply {
                arguments = Bundle().apply {
                    // The restaurant id and id are not read directly in this class; they reach the
                    // view model only through the bundle.
                    putString("EXTRA_RESTAURANT_ID", restaurantId)
                    putString("EXTRA_ID", id)
                    putString("EXTRA_NAME", name)
                    putString("EXTRA_ITEM_NAME", itemName)
                    putBoolean(
                        "EXTRA_IS_LAUNCHED_FROM_ITEM_SELECTOR_HEADER",
                        isLaunchedFromItemSelectorHeader
                    )
                    putString("EXTRA_CONTENT_REPORT_URL", contentReportUrl)
                }
            }
        }
    }
}

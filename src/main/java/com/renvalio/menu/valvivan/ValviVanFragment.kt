/*
 * Hosts the group-order flow as a Compose navigation graph inside a fragment that shares the
 * activity-scoped MenuViewModel. The factory methods in the companion put a group order id and/or
 * create or join params into the arguments. onCreateView reads those arguments to pick the start
 * route and the params handed to ValviVanNavHost. Fee info icons in the graph open bottom sheets
 * in the parent fragment manager. Navigation events from the view model are turned into screen
 * changes or dialogs, and the dialogs report button results back through this fragment, which
 * forwards them to a MenuDialogResultListener that is created in onViewCreated.
 */
package com.renvalio.menu.valvivan

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.compose.rememberNavController
import androidx.savedstate.SavedStateRegistryOwner
import analytics.EventLogger
import app.checkout.navigation.LegacyCheckoutDestination
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.ui.BagFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.DeliveryFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.DepositInfoBottomSheetFragment
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuAgeVerificationFragment
import com.renvalio.menu.ui.ServiceFeeInfoBottomSheetFragment
import app.config.Country
import viewutils.PhoneCaller
import app.crashreport.CrashLogger
import app.menu.dialogs.MenuDialogResultListener
import app.menu.dialogs2.MenuDialogs
import app.livedata.SingleLiveEvent
import menu.display.ChargeType
import menu.valvivan.ValviVanMarker
import valvivan.ValviVanNavHost
import valvivan.GroupRoute
import app.navigation.GlobalHomeDestination
import app.imagedata.ImageDataSource
import javax.inject.Inject
import uikit.DialogListener
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import app.navigation.Navigator
import resources.R
import app.events3.GoToAllergenAndNutritionReminderScreenEvent
import app.events3.GoToAllergenReminderScreenEvent
import app.events3.GoToCheckoutWithDataEvent as GoToCheckoutEvent
import app.events3.GoToRestaurantMenuEvent
import app.events3.ScreenEvent
import app.events3.ViewAllergenNavigationEvent
import app.events3.ViewMenuNavigationEvent
import app.theme.AppTheme
import app.carousel2.CarouselEventTracker
import vmfactory.SavedStateFactory
import viewmodel.ViewModelFactory

class ValviVanFragment : Fragment(), DialogListener, MenuDialogResultListener.DialogActions {
    /**
     * Scoped to the host activity, so other fragments of that activity that use the same key share
     * this instance. The host activity must be a SavedStateRegistryOwner. The factory lambda reads
     * menuViewModelFactory, so the first access must come after injection in onAttach.
     */
    private val viewModel: MenuViewModel by activityViewModels {
        SavedStateFactory<MenuViewModel>(
            activity as SavedStateRegistryOwner,
            factoryProducer = { menuViewModelFactory }
        )
    }

    /**
     * Null when the fragment was built by newCreateInstance, or when newJoinInstance was given a
     * null id.
     */
    private val groupOrderId: String? by lazy {
        requireArguments().getString(GROUP_ORDER_ID_PARAM)
    }

    private val createGroupOrderParams: CreateGroupOrderParams? by lazy {
        requireArguments().getParcelable(CREATE_GROUP_ORDER_PARAM)
    }

    private val joinGroupOrderParams: JoinGroupOrderParams? by lazy {
        requireArguments().getParcelable(JOIN_GROUP_ORDER_PARAM)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var createGroupOrderViewModelFactory: ValviVanCreateGroupViewModel.AssistedFactory

    @Inject
    lateinit var joinGroupOrderViewModelFactory: ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelAssistedFactory

    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var imageProvider: ImageDataSource

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var orderingConfig: CarouselEventTracker

    @Inject
    lateinit var countryCode: Country

    /**
     * Null until onViewCreated runs, so dialog callbacks that arrive earlier are dropped by the
     * safe calls below.
     */
    private var resultListener: DialogListener? = null

    /**
     * Injects before super.onAttach, so the injected fields are set before any later lifecycle
     * callback reads them. The cast throws if the fragment is attached to any activity other than
     * MenuActivity.
     */
    override fun onAttach(context: Context) {
        (activity as MenuActivity).menuComponent().inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than to window
            // attachment, so it is disposed when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // A null or blank id selects CREATE_GROUP whatever params are present. For
                    // example, newJoinInstance(null, params) starts on CREATE_GROUP,
                    // newJoinInstance("abc", params) starts on JOIN_GROUP, and
                    // newGroupOrderInstance("abc") falls through to GROUP_BASKET.
                    val startRoute = when {
                        groupOrderId?.isNullOrBlank() ?: true ->
                            GroupRoute.CREATE_GROUP.screenRoute

                        joinGroupOrderParams != null ->
                            GroupRoute.JOIN_GROUP.screenRoute

                        else ->
                            GroupRoute.GROUP_BASKET.screenRoute
                    }

                    // Remembered, so recompositions keep the same back stack within the graph.
                    val navController = rememberNavController()

                    Scaffold {
                        // The view models and factories are passed as lambdas, so the nav host
                        // resolves them only when a destination asks for them. Back from the graph
                        // pops this fragment off the parent back stack.
                        ValviVanNavHost(
                            params = getGroupParams(),
                            navController = navController,
                            imageProvider = imageProvider,
                            startDestination = startRoute,
                            getMenuViewModel = { viewModel },
                            creteGroupOrderViewModelFactory = { createGroupOrderViewModelFactory },
                            joinGroupOrderViewModelFactory = { joinGroupOrderViewModelFactory },
                            getViewModelFactory = { viewModelFactory },
                            onBackPressed = { parentFragmentManager.popBackStack() },
                            onAdjustmentInfoIconClicked = { name, charge -> showFeeInfo(name, charge) },
                            onDeliveryFeeInfoIconClicked = { showDeliveryFeeInfo(it) },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvents()
        resultListener = createResultListener()
    }

    /**
     * The tag lookup keeps repeated taps from stacking a second copy of the sheet while one is
     * already shown. The other fee sheets below use the same guard, each with its own tag.
     */
    private fun showDeliveryFeeInfo(deliveryFees: DisplayDeliveryFees) {
        if (parentFragmentManager
                .findFragmentByTag("TAG_DELIVERY_FEE_INFO") == null
        ) {
            DeliveryFeeInfoBottomSheetFragment.newInstance(deliveryFees)
                .show(parentFragmentManager, "TAG_DELIVERY_FEE_INFO")
        }
    }

    /**
     * ChargeType.Unknown deliberately opens nothing. The deposit sheet takes no fee name.
     */
    private fun showFeeInfo(feeItemName: String, feeType: ChargeType) {
        when (feeType) {
            ChargeType.ServiceFee -> showServiceFeeInfo(feeItemName)
            ChargeType.BagFee -> showBagFeeInfo(feeItemName)
            ChargeType.ItemDepositGroup -> showDepositInfo()
            ChargeType.Unknown -> {}
        }
    }

    private fun showBagFeeInfo(feeItemName: String) {
        if (parentFragmentManager.findFragmentByTag("TAG_BAG_FEE_INFO") == null) {
            BagFeeInfoBottomSheetFragment.newInstance(feeItemName)
                .show(parentFragmentManager, "TAG_BAG_FEE_INFO")
        }
    }

    private fun showDepositInfo() {
        if (parentFragmentManager.findFragmentByTag("TAG_DEPOSIT_INFO") == null) {
            DepositInfoBottomSheetFragment().show(parentFragmentManager, "TAG_DEPOSIT_INFO")
        }
    }

    private fun showServiceFeeInfo(feeItemName: String) {
        if (parentFragmentManager.findFragmentByTag("TAG_SERVICE_FEE_INFO") == null) {
            ServiceFeeInfoBottomSheetFragment.newInstance(feeItemName)
                .show(parentFragmentManager, "TAG_SERVICE_FEE_INFO")
        }
    }

    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed. A new
     * observer is added each time the view is created. Events whose consume() yields null are
     * skipped. GoToRestaurantMenuEvent is matched by equality, the others by type, and unlisted
     * event types are ignored.
     */
    private fun observeEvents() {
        viewModel.navigationEvents
            .observe(viewLifecycleOwner) { event: SingleLiveEvent<ScreenEvent> ->
                event.consume()?.run {
                    when (this) {
                        GoToRestaurantMenuEvent -> {
                            navigator.navigate(requireContext(), GlobalHomeDestination())
                        }

                        is GoToAllergenReminderScreenEvent -> {
                            showPromptDialog(this)
                        }

                        is ViewMenuNavigationEvent -> {
                            showNoticeDialog()
                        }

                        is GoToAllergenAndNutritionReminderScreenEvent -> {
                            showAlertDialog(this)
                        }

                        is ViewAllergenNavigationEvent -> {
                            showAgeVerification()
                        }

                        is GoToCheckoutEvent -> {
                            // Uses the activity rather than just a context to start the checkout
                            // destination.
                            navigator.navigate(
                                requireActivity(),
                                LegacyCheckoutDestination(this.checkoutData)
                            )
                        }

                        else -> {
                        }
                    }
                }
            }
    }

    /**
     * Replaces the activity's menu container and adds the transaction to the back stack, so back
     * returns to this fragment with the custom open/close animations.
     */
    private fun showAgeVerification() {
        val fragment = MenuAgeVerificationFragment.newInstance()
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.age_verification_open_enter, R.anim.age_verification_close_exit)
            .replace(R.id.menu_container, fragment, "AGE_VERIFICATION_TAG")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Logs whether the restaurant has a phone number before showing the allergen dialog as a
     * reminder.
     */
    private fun showAlertDialog(allergenEvent: GoToAllergenAndNutritionReminderScreenEvent) {
        eventLogger.logEvent(
            MenuAnalyticsEvents.contactPhoneEvent(
                allergenEvent.restaurantPhoneNumber.isNotEmpty(),
                label = "view_dialog"
            )
        )
        // isValviVan is always true from this screen. Button results come back through this
        // fragment's DialogActions overrides.
        MenuDialogs(requireContext(), parentFragmentManager).showAllergenDialog(
            crashLogger = crashLogger,
            restaurantChainType = allergenEvent.type,
            allergenUrl = allergenEvent.allergenUrl,
            targetFragment = this,
            countryCode = countryCode,
            isReminder = true,
        )
    }

    /**
     * Logs the same phone-availability event as showAlertDialog, then shows the allergy reminder
     * with the phone number, so the dialog can call back into onPhoneClicked.
     */
    private fun showPromptDialog(allergenEvent: GoToAllergenReminderScreenEvent) {
        eventLogger.logEvent(
            MenuAnalyticsEvents.contactPhoneEvent(
                allergenEvent.restaurantPhoneNumber.isNotEmpty(),
                label = "view_dialog"
            )
        )
        MenuDialogs(requireContext(), parentFragmentManager).showAllergyReminderDialog(
            crashLogger = crashLogger,
            restaurantPhoneNumber = allergenEvent.restaurantPhoneNumber,
            allergenUrl = allergenEvent.allergenUrl,
            allergensType = allergenEvent.type,
            serviceType = allergenEvent.serviceType,
            targetFragment = this
        )
    }

    /**
     * Shows the reminder dialog reached from ViewMenuNavigationEvent after logging a dialog view.
     * Its results return through this fragment as targetFragment.
     */
    private fun showNoticeDialog() {
        eventLogger.logEvent(MenuAnalyticsEvents.dialogView())
        MenuDialogs(requireContext(), parentFragmentManager).showMcDonaldsReminderDialog(
            crashLogger,
            targetFragment = this,
        )
    }

    /**
     * Pops the parent back stack up to and including the entry named "root_fragment".
     */
    override fun onRefreshRequired() {
        parentFragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * The button callbacks below are forwarded unchanged to the listener built in
     * createResultListener.
     */
    override fun onDialogPositiveClicked(contentPath: String?, result: Bundle?) {
        resultListener?.onDialogPositiveClicked(contentPath, result)
    }

    override fun onTertiaryActionClicked(contentPath: String?, result: Bundle?) {
        resultListener?.onTertiaryActionClicked(contentPath, result)
    }

    override fun onDialogNeutralClicked(contentPath: String?, result: Bundle?) {
        resultListener?.onDialogNeutralClicked(contentPath, result)
    }

    override fun onDialogNegativeClicked(contentPath: String?, result: Bundle?) {
        resultListener?.onDialogNegativeClicked(contentPath, result)
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW. startActivity throws if no app can
     * handle the URI.
     */
    override fun onUrlClicked(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        requireActivity().startActivity(intent)
    }

    override fun onPhoneClicked(phoneNumber: String) {
        PhoneCaller.call(requireContext(), phoneNumber)
    }

    override fun onDialogDismissed(contentPath: String?, result: Bundle?) {
        resultListener?.onDialogDismissed(contentPath, result)
    }

    /**
     * Create params win when both are present. The result is null for fragments made by
     * newGroupOrderInstance.
     */
    private fun getGroupParams(): ValviVanMarker? = createGroupOrderParams ?: joinGroupOrderParams

    /**
     * Passes this fragment as the DialogActions, so URL, phone and refresh actions chosen by the
     * listener come back to the overrides above.
     */
    private fun createResultListener(): DialogListener {
        return MenuDialogResultListener(viewModel, parentFragmentManager, eventLogger, this)
    }

    companion object {
        private const val GROUP_ORDER_ID_PARAM = "EXTRA_GROUP_ORDER_ID"
        private const val CREATE_GROUP_ORDER_PARAM = "EXTRA_CREATE_GROUP_PARAM"
        private const val JOIN_GROUP_ORDER_PARAM = "EXTRA_JOIN_GROUP_PARAM"

        /**
         * Sets no group order id, so the flow starts on CREATE_GROUP.
         */
        fun newCreateInstance(createGroupOrderParams: CreateGroupOrderParams) = ValviVanFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CREATE_GROUP_ORDER_PARAM, createGroupOrderParams)
            }
        }

        /**
         * The start route depends on the id. A non-blank id starts JOIN_GROUP, while a null or
         * blank one starts CREATE_GROUP, with the join params still passed to the nav host.
         */
        fun newJoinInstance(groupOrderId: String?, joinGroupOrderParams: JoinGroupOrderParams) = ValviVanFragment().apply {
            arguments = Bundle().apply {
                putString(GROUP_ORDER_ID_PARAM, groupOrderId)
                putParcelable(JOIN_GROUP_ORDER_PARAM, joinGroupOrderParams)
            }
        }

        /**
         * Sets no create or join params, so the nav host gets null params and the flow starts on
         * GROUP_BASKET unless the id is blank.
         */
        fun newGroupOrderInstance(groupOrderId: String) = ValviVanFragment().apply {
            arguments = Bundle().apply {
                putString(GROUP_ORDER_ID_PARAM, groupOrderId)
            }
        }
    }
}

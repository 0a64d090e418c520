/*
 * Shows a dialog that asks for feedback on a recent order and passes user events to a view model.
 * newInstance packs the navigation event's fields into the arguments bundle. onViewCreated first
 * injects the factory and Picasso through the lazily built component. On first creation only, it
 * dispatches FeedbackDetails and then Displayed. Binder and renderer then wire the view to the
 * view model, and cancelling the dialog dispatches Dismissed.
 */
package com.renvalio.home.recentorderfeedback.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.AppComponent
import com.renvalio.home.R
import com.squareup.picasso.Picasso
import di.RecentOrderFeedbackComponent
import di.RecentOrderFeedbackComponents
import viewmodel.ViewModelFactory
import feedback.Dismissed
import feedback.Displayed
import feedback.FeedbackBinder
import feedback.FeedbackDetails
import feedback.FeedbackRenderer
import javax.inject.Inject
import navigation.NavigationEvent
import provider.ComponentProvider
import provider.lazyComponent
import viewmodel.RecentOrderFeedbackViewModel

class RecentOrderFeedbackDialogFragment : DialogFragment(),
    ComponentProvider<RecentOrderFeedbackComponent> {

    /**
     * The delegate resolves on first access, so viewModelFactory must already be injected by then;
     * onViewCreated injects before it touches viewModel.
     */
    private val viewModel: RecentOrderFeedbackViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var picasso: Picasso

    override val component: RecentOrderFeedbackComponent by lazyComponent()

    /**
     * requireActivity throws if the fragment is not attached, so this must only run while it is
     * attached.
     */
    override fun createComponent(): RecentOrderFeedbackComponent {
        return RecentOrderFeedbackComponents.builder()
            .appComponent(AppComponent.get())
            .activity(requireActivity())
            .fragment(this)
            .build()
    }

    override fun onCancel(dialog: DialogInterface) {
        viewModel.dispatch(Dismissed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 as the theme keeps the default dialog theme and only drops the title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(
            R.layout.fragment_recent_order_feedback_dialog,
            container,
            false
        )
    }

    /**
     * The window is sized here from dimension resources rather than from the layout, so changing
     * the dialog's size means changing those dimensions.
     */
    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.recent_order_feedback_dialog_width)
        val height = resources.getDimensionPixelSize(R.dimen.recent_order_feedback_dialog_height)
        // The window's default background is replaced with a transparent one before the layout and
        // animations are set.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setWindowAnimations(R.style.RecentOrderFeedbackDialogWindowAnimations)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come first: the lateinit factory and picasso are read just below, and reading them
        // before injection throws.
        component.inject(this)

        // A non-null state means the fragment is being recreated; the view model, scoped to this
        // fragment, keeps what was dispatched before, so the events are not sent twice.
        if(savedInstanceState == null) {
            arguments?.let {
                // Each string argument is required; a missing or null value throws
                // NullPointerException here.
                val orderId = it.getString(
                    EXTRA_ORDER_ID
                )!!

                val restaurantId =
                    it.getString(EXTRA_RESTAURANT_ID)!!

                val restaurantName =
                    it.getString(EXTRA_RESTAURANT_NAME)!!

                val restaurantLogoUrl =
                    it.getString(EXTRA_RESTAURANT_LOGO_URL)!!

                val customerName =
                    it.getString(EXTRA_CUSTOMER_NAME)!!

                // getLong yields 0 when the key is absent, and the value is passed unchanged into
                // daysSinceOrderPlacedSeconds.
                val daysSinceOrderPlaced = it.getLong(
                    EXTRA_DAYS_SINCE_ORDER_PLACED
                )

                viewModel.dispatch(
                    FeedbackDetails(
                        orderId = orderId,
                        restaurantId = restaurantId,
                        restaurantName = restaurantName,
                        restaurantLogoUrl = restaurantLogoUrl,
                        customerName = customerName,
                        daysSinceOrderPlacedSeconds = daysSinceOrderPlaced
                    )
                )

                // Sent after FeedbackDetails so the view model holds the order data before it is
                // told the dialog is shown.
                viewModel.dispatch(Displayed)
            }
        }

        // Runs on every view creation, including recreation, so the new view is rebound to the
        // surviving view model.
        FeedbackBinder.bind(this, view, viewModel)
        FeedbackRenderer.render(this, view, viewModel, picasso)
    }

    companion object {
        /**
         * Arguments are used rather than constructor parameters because the framework restores the
         * bundle when it recreates the fragment.
         */
        fun newInstance(
            navigationEvent: NavigationEvent.RecentOrderFeedbackNavigationEvent
        ): RecentOrderFeedbackDialogFragment {
            return RecentOrderFeedbackDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_ORDER_ID, navigationEvent.orderId())
                    putString(EXTRA_RESTAURANT_ID, navigationEvent.restaurantId())
                    putString(EXTRA_RESTAURANT_NAME, navigationEvent.restaurantName())
                    putString(EXTRA_RESTAURANT_LOGO_URL, navigationEvent.restaurantLogoUrl())
                    putString(EXTRA_CUSTOMER_NAME, navigationEvent.customerName())
                    putLong(EXTRA_DAYS_SINCE_ORDER_PLACED, navigationEvent.daysSinceOrderPlaced())
                }
            }
        }

        private const val EXTRA_ORDER_ID = "extra_order_id"
        private const val EXTRA_RESTAURANT_ID = "extra_restaurant_id"
        private const val EXTRA_RESTAURANT_NAME = "extra_restaurant_name"
        private const val EXTRA_RESTAURANT_LOGO_URL = "extra_restaurant_logo_url"
        private const val EXTRA_CUSTOMER_NAME = "extra_customer_name"
        private const val EXTRA_DAYS_SINCE_ORDER_PLACED = "extra_days_since_order_placed"
    }
}

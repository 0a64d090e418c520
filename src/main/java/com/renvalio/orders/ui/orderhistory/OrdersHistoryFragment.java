/*
 * Shows the signed-in user's past orders in a pull-to-refresh list and sends taps on an order to
 * the host activity or to other screens. Loading runs through an OrdersViewModel scoped to the
 * activity. Each state it emits goes to an OrdersHistoryPresenter built on this fragment, and the
 * fragment's overridden view and listener methods then update the adapter, the error dialogs and
 * the loading or content display. The host must be an OrdersActivity, for injection, and must
 * implement OrderHistoryListener, which it holds between onAttach and onDetach. Setup happens in
 * onActivityCreated: first injection, then the views that use the injected objects, then
 * observation.
 */
package com.renvalio.orders.ui.orderhistory;

import orders.OrderHistoryListener;
import orders.OrdersViewModel;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import events.AnalyticsEventBuilder;

import basket.BasketFinderOrigin;

import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment;
import com.renvalio.error.ErrorDialog.ErrorDialogBuilder;
import com.renvalio.error.ErrorHandler;
import com.renvalio.navigation.destinations.reorder.ReorderDestination;
import com.renvalio.orders.R;
import com.renvalio.orders.ui.OrdersActivity;

import destinations.FindRestaurantsDestination;

import dialog.DialogButton;

import errormodel.UserError;

import errors.ErrorButtonType;

import events.OrderAction;
import events.ReorderEvent;
import events.ReorderEventFactory;

import factories.OrdersViewModelFactory;

import java.util.List;

import javax.inject.Inject;

import model.Coordinates;
import model.Order;

import app.navigation.Navigator;

import orderlist.OrdersAdapter;

import orderstate.OrdersErrorType;
import orderstate.OrdersHistoryError;
import orderstate.OrdersHistoryState;

import presentation.OrdersHistoryPresenter;
import presentation.OrdersHistoryView;
import presentation.OrdersStateListener;

import reorder.ReorderLocationMapper;
import reorder.ReorderLocationMapper.ReorderLocation;

import results.OrdersResult;

import tracking.Tracker;

import uikit.ThemeHelper;

public class OrdersHistoryFragment extends Fragment implements OrdersHistoryView, OrdersStateListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * The key is qualified with the class name so it cannot clash with other entries in the
     * arguments Bundle.
     */
    private static final String ORDER_ID = "com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment.ORDER_ID";
    /**
     * This key is written only in two-pane mode. When it is missing, Bundle.getInt returns 0, so
     * restoring falls back to position 0.
     */
    private static final String SAVED_SELECTED_POSITION = "SAVED_SELECTED_POSITION";

    @Inject OrdersAdapter adapter;
    @Inject ErrorHandler errorHandler;
    @Inject Tracker tracker;
    @Inject OrdersViewModelFactory viewModelFactory;
    @Inject ReorderLocationMapper reorderParamsMapper;
    @Inject Navigator navigator;

    private OrdersViewModel viewModel;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OrderHistoryListener activityListener;

    /**
     * The order id goes into the arguments rather than a field so it survives when the fragment is
     * recreated. getOrderId reads it and hands it to the adapter.
     */
    public static OrdersHistoryFragment newInstance(String orderId) {
        Bundle arguments = new Bundle();
        arguments.putString(ORDER_ID, orderId);

        OrdersHistoryFragment fragment = new OrdersHistoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // A host that does not implement OrderHistoryListener fails here with a
        // ClassCastException. The reference is cleared again in onDetach.
        activityListener = (OrderHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.orders_fragment_orders_history, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        toolbar = view.findViewById(R.id.orderHistoryToolbar);
        recyclerView = view.findViewById(R.id.recycler_orders_history);
        swipeRefreshLayout = view.findViewById(R.id.order_history_swipe_container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((OrdersActivity) getActivity()).getOrdersComponent().inject(this);

        setupToolbar();
        trackScreenView();

        // The presenter is a local, but the observer lambda captures it and keeps it alive for as
        // long as the view lifecycle is observed.
        OrdersHistoryPresenter presenter = new OrdersHistoryPresenter(this);

        // The adapter is configured and attached before observation starts, so the first emitted
        // state finds the list ready.
        setupRecyclerView();
        observeOrders(presenter);

        setHasOptionsMenu(true);
        setupSwipeContainer(savedInstanceState);
        addBravaNiaIfMissing();
    }

    private void observeOrders(OrdersHistoryPresenter presenter) {
        // The loading display stays up until onOrdersLoaded(OrdersResult) calls showContent.
        activityListener.showLoading();

        // Scoping to the activity shares one view model with the activity's other users and keeps
        // its state when the fragment is recreated. Observing with the view lifecycle owner stops
        // delivery once the view is destroyed.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(OrdersViewModel.class);
        viewModel.getOrders().observe(getViewLifecycleOwner(), state -> {
            onOrdersLoaded(presenter, state);
        });
        viewModel.loadOrders();
    }

    private void setupRecyclerView() {
        adapter.setListener(this);
        // The two-pane flag and the order id let the adapter decide which row to mark as selected.
        adapter.setTwoPane(activityListener.isTwoPane());
        adapter.setOrderId(getOrderId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.orders_title_orders);
        toolbar.setNavigationOnClickListener(this::onNavigateUpClicked);
        toolbar.setVisibility(View.VISIBLE);
    }

    private void setupSwipeContainer(Bundle savedInstanceState) {
        // Resolves the brand theme attribute to a colour resource id, which
        // setColorSchemeResources then uses for the refresh spinner.
        int styleId = ThemeHelper.resolveResourceId(
                swipeRefreshLayout.getContext(),
                com.privomex.style.R.attr.jetInteractiveBrand,
                new TypedValue(),
                true);

        swipeRefreshLayout.setColorSchemeResources(styleId);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Selection is restored only when the fragment is recreated from saved state and the
        // position was saved, which happens in two-pane mode. Otherwise getInt yields 0.
        if (savedInstanceState != null) {
            int selectedPosition = savedInstanceState.getInt(SAVED_SELECTED_POSITION);
            adapter.setSelectedPosition(selectedPosition);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the reference stops the fragment holding the activity after detach, so
        // activityListener may only be used between onAttach and onDetach.
        activityListener = null;
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly here and turned off in onOrdersLoaded(OrdersResult)
        // once the new result arrives.
        swipeRefreshLayout.setRefreshing(true);
        viewModel.refresh();
        tracker.track(AnalyticsEventBuilder
                .create("SimpleV2")
                .with("screen", "/orders")
                .with("eventCategory", "engagement")
                .with("eventAction", "order_history")
                .with("eventLabel", "pull_down_to_refresh ")
                .build());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The selected row matters only when a detail pane is shown beside the list, so only
        // two-pane mode saves it.
        if (activityListener.isTwoPane()) {
            int selectedPosition = adapter.getSelectedPosition();

            outState.putInt(SAVED_SELECTED_POSITION, selectedPosition);
        }
    }

    @Override
    public void updateOrderStatus(OrdersHistoryError orderWithStatus) {
        adapter.setError(orderWithStatus);
    }

    @Override
    public void onRetryLoad() {
        viewModel.retry();
    }


    @Override
    public void onHistoryRetried() {
        activityListener.showLoading();
    }

    @Override
    public void onReorderClicked(int orderPosition) {
        // orderPosition indexes the adapter's current items, so it is only valid against the list
        // the adapter currently holds.
        Order selectedOrder = adapter.getItem(orderPosition);
        ReorderLocation reorderParams = reorderParamsMapper.map(selectedOrder);
        Double latitude = null;
        Double longitude = null;
        Coordinates coordinate = reorderParams.getCoordinates();
        // The mapper may return no coordinates. Latitude and longitude then stay null, which is
        // why they are boxed Doubles.
        if (coordinate != null) {
            latitude = coordinate.getLatitude();
            longitude = coordinate.getLongitude();
        }
        ReorderDestination.LocationParams locationParams = new ReorderDestination.LocationParams(reorderParams.getAddress(), reorderParams.getPostcode(), latitude, longitude);
        // The restaurant's own address and postcode come from the order details. The delivery
        // location comes separately from the mapper's LocationParams.
        navigator.navigate(requireActivity(), new ReorderDestination(selectedOrder.getRestaurantId(),
                selectedOrder.getRestaurantName(),
                selectedOrder.getDetails().getAddress(),
                selectedOrder.getDetails().getPostcode(),
                false,
                locationParams));

        // Each reorder tap is tracked twice, once as a detailed reorder event that carries the
        // order and its position, and once as a generic engagement event.
        AnalyticsEventBuilder eventBuilder = ReorderEventFactory
                .create(new ReorderEvent("/orders", OrderAction.REORDER, "order_history", orderPosition, selectedOrder));
        tracker.track(eventBuilder);

        tracker.track(AnalyticsEventBuilder
                .create("SimpleV2")
                .with("screen", "/orders")
                .with("eventCategory", "engagement")
                .with("eventAction", "order_history")
                .with("eventLabel", "click_reorder ")
                .build());
    }

    @Override
    public void onViewOrderClicked(int orderPosition) {
        // Only two-pane mode highlights the tapped row. In single-pane mode the host just shows
        // the details.
        if (activityListener.isTwoPane()) {
            adapter.setSelectedPosition(orderPosition);
        }

        activityListener.showOrderDetails(adapter.getItem(orderPosition));

        tracker.track(AnalyticsEventBuilder
                .create("SimpleV2")
                .with("screen", "/orders")
                .with("eventCategory", "engagement")
                .with("eventAction", "order_history")
                .with("eventLabel", "click_view_order_button")
                .build());
    }

    @Override
    public void showError(UserError error) {
        ErrorDialogBuilder builder = errorHandler.create(error)
                .withButton(ErrorButtonType.OK, this::onErrorOkClicked)
                ;

        activityListener.showErrorDialog(builder);
    }

    /**
     * Dismissing a general error with OK leaves the screen through the back action.
     */
    private void onErrorOkClicked(DialogButton dialogButton) {
        getActivity().onBackPressed();
    }

    @Override
    public void showNoOrderHistory() {
        ErrorDialogBuilder builder = errorHandler
                .create(OrdersErrorType.NO_ORDER_HISTORY)
                .withButton(ErrorButtonType.FIND_RESTAURANTS, this::onFindRestaurantsClicked)
                ;

        activityListener.showErrorDialog(builder);
    }

    /**
     * Unlike the general error, a load failure offers Retry, which reloads through onRetryClicked.
     */
    @Override
    public void showFailure(OrdersHistoryError failure) {
        ErrorDialogBuilder builder = errorHandler
                .createForFailure(failure.getError())
                .withButton(ErrorButtonType.RETRY, this::onRetryClicked)
                ;

        activityListener.showErrorDialog(builder);
    }

    private void onNavigateUpClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onRetryClicked(DialogButton dialogButton) {
        // Loading is shown again before refresh, and it stays visible until the next successful
        // result calls showContent.
        activityListener.showLoading();
        viewModel.refresh();
    }

    private void onFindRestaurantsClicked(DialogButton dialogButton) {
        navigator.navigate(requireActivity(), new FindRestaurantsDestination(true));
    }

    private void trackScreenView() {
        tracker.track(AnalyticsEventBuilder.create("Screen")
                .with("screen", "/orders")
                .build()
        );
    }

    /**
     * The presenter handles the state first. The state's order items are then stored back on the
     * view model.
     */
    private void onOrdersLoaded(OrdersHistoryPresenter presenter, OrdersHistoryState ordersHistoryState) {
        presenter.onStateLoaded(ordersHistoryState);

        List<Order> orders = ordersHistoryState.getOrders().getItems();
        viewModel.setOrders(orders);
    }

    @Override
    public void onOrdersLoaded(OrdersResult<Order> result) {
        // In two-pane mode the saved selection is applied again and its order shown in the detail
        // pane. For example, after recreation with saved position 2, row 2 is highlighted and its
        // details are opened.
        adapter.setOrders(result);

        if (activityListener.isTwoPane()) {
            int position = adapter.getSelectedPosition();
            adapter.setSelectedPosition(position);
            activityListener.showOrderDetails(adapter.getItem(position));
        }

        // This ends both the pull-to-refresh spinner and the loading display, whichever one
        // started the load.
        swipeRefreshLayout.setRefreshing(false);
        activityListener.showContent();
    }

    private String getOrderId() {
        Bundle arguments = getArguments();
        // Falls back to an empty string when the argument is absent.
        return arguments.getString(ORDER_ID, "");
    }

    /**
     * The child fragment manager restores its fragments after recreation, so checking by tag first
     * stops a second indicator being added.
     */
    private void addBravaNiaIfMissing() {
        ZalleFenFinderIndicatorFragment bravaNiaIndicatorFragment = findBravaNiaFragment();
        if (bravaNiaIndicatorFragment == null) {
            addBravaNiaFragment();
        }
    }

    /**
     * The tag must match the one findBravaNiaFragment looks up, which is the simple class
     * name.
     */
    private void addBravaNiaFragment() {
        getChildFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.basket_finder_container, ZalleFenFinderIndicatorFragment.Companion.newInstance(BasketFinderOrigin.ORDERS), ZalleFenFinderIndicatorFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Returns null when no child fragment has the tag, and that null is what triggers the add.
     */
    private ZalleFenFinderIndicatorFragment findBravaNiaFragment() {
        return (ZalleFenFinderIndicatorFragment) getChildFragmentManager().findFragmentByTag(ZalleFenFinderIndicatorFragment.class.getSimpleName());
    }

}

/*
 * Shows the order history and order details, in one shared container on phones or side by side
 * when the layout has a history container. A MultiView switches between the fragment container, a
 * progress bar and an error view, and only showError makes the toolbar visible. The view model
 * refreshes the orders when onOrderStatusChanged fires and when its refreshed signal arrives; that
 * signal also refreshes the open details. Intent extras mark an order-confirmation or home-tile
 * entry, and in those cases back leads to the home destination. A data URI with an orderId opens
 * that order's details.
 */
package com.renvalio.orders.ui;

import orders.OrdersView;
import orders.OrdersViewModel;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.renvalio.error.ErrorDisplay;
import com.renvalio.error.widget.ErrorView;
import com.renvalio.orders.R;
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment;
import com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment;
import com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshObserver;
import com.renvalio.widgets.MultiView;

import config.OrderDetailsConfiguration;

import dependencies.OrderDetailsDependencies;

import destinations.HomeDestination;

import app.navigation.Navigator;

import ordermodels.UiOrderItem;

import ordersdi.OrdersComponent;
import ordersdi.OrdersComponentFactory;

import orderstatus.OrderStatusListener;
import orderstatus.OrderStatusNotifier;

import viewmodel.OrdersViewModelFactory;

public class OrdersActivity extends AppCompatActivity
        implements OrdersView, OrderStatusListener {

    /**
     * These package-visible fields are filled by ordersComponent.inject in initComponent.
     */
    OrderStatusNotifier orderStatusNotifier;
    OrdersViewModelFactory viewModelFactory;
    Navigator navigator;
    OrderDetailsConfiguration orderDetailsConfiguration;
    OrderDetailsDependencies orderDetailsDependencies;
    private MultiView multiView;
    private Toolbar toolbar;
    private ErrorView errorView;
    private OrdersComponent ordersComponent;
    private OrdersViewModel ordersViewModel;
    private FragmentManager fragmentManager;

    public OrdersComponent getOrdersComponent() {
        return this.ordersComponent;
    }

    @Override
    public void showFragmentContainer() {
        multiView.setActiveView(R.id.container_fragments);
        hideToolbar();
    }

    @Override
    public void showError(ErrorDisplay.Builder builder) {
        builder
                .showIn(errorView);
            // The toolbar is shown along with the error, whereas showFragmentContainer hides it.
            multiView.setActiveView(R.id.boom_error_view);
            toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        multiView.setActiveView(R.id.progress_bar);
    }

    @Override
    public boolean isTwoPane() {
        // Two-pane means the loaded layout contains a history container. This is checked on each
        // call, not cached.
        return findViewById(R.id.fragment_order_history_container) != null;
    }

    @Override
    public void onOrderStatusChanged(String orderId, String location) {
        ordersViewModel.refreshOrders();
    }

    @Override
    public void onOrderSelected(UiOrderItem uiOrderItem) {
        showOrderDetails(uiOrderItem.getOrderId());
    }

    /**
     * Example: a phone layout has no history container, so details and history both go to
     * container_fragments and replace each other.
     */
    private int getOrderDetailsContainerId() {
        return isTwoPane() ?
                R.id.fragment_order_details_container
                : R.id.container_fragments;
    }

    private Fragment createOrderDetailsFragment(String orderId) {
        return OrderDetailsFragment.Companion.newInstance(orderId, isOrderConfirmation(), isTwoPane(), orderDetailsConfiguration, orderDetailsDependencies);
    }

    private int getOrderHistoryContainerId() {
        return isTwoPane() ?
                R.id.fragment_order_history_container
                : R.id.container_fragments;
    }

    private boolean handleBackPress() {
        // Confirmation and home-tile entries go to home instead of stepping back, in both layouts.
        if (isOrderConfirmation() || isFromHomeOrderTile()) {
            navigator.navigate(this, new HomeDestination(true));
            return true;
        } else if (!isTwoPane()) {
            FragmentManager fm = getSupportFragmentManager();
            // In a single pane, a back stack entry means details sit over the history, and
            // returning true stops the default back. With no entries, false lets
            // super.onBackPressed run.
            if (fm.getBackStackEntryCount() > 0) {
                fm.Z0();
                return true;
            } else {
                return false;
            }
        }

        // In two-pane mode, back is left to the default handling.
        return false;
    }

    private void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    private void initComponent() {
        // The component is created only once per activity instance and reused if this runs again.
        if (ordersComponent == null) {
            ordersComponent = OrdersComponentFactory.create(getApplication(), this);
        }
        ordersComponent.inject(this);
    }

    private boolean isFromHomeOrderTile() {
        return getIntent().getBooleanExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_FROM_HOME_ORDER_TILE", false);
    }

    private boolean isOrderConfirmation() {
        return getIntent().getBooleanExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_ORDER_CONFIRMATION", false);
    }

    /**
     * The Void payload is unused; only the signal matters.
     */
    private void onOrdersRefreshed(Void aVoid) {
        Fragment fragmentOrderDetails = fragmentManager.findFragmentById(getOrderDetailsContainerId());

        // Details are refreshed only when a details fragment occupies the details container, which
        // on a phone is container_fragments.
        if (fragmentOrderDetails instanceof OrderDetailsFragment) {
            ordersViewModel.refreshOrderDetails(ordersViewModel.getSelectedOrderId());
        }

        ordersViewModel.refreshOrders();
    }

    private void addOrdersHistoryFragment() {
        // Example: a home-tile entry on a phone skips the history list, so only the details from
        // the intent are shown. In two-pane mode the history is always added.
        if (isTwoPane() || !isFromHomeOrderTile()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.c(getOrderHistoryContainerId(), OrdersHistoryFragment.newInstance(getOrderIdFromIntent()), "OrdersHistoryFragment");
            transaction.l();
        }

        // Details open whenever the intent URI carries an orderId, even when the history was
        // skipped.
        String orderId = getOrderIdFromIntent();
        if (orderId != null){
            showOrderDetails(orderId);
        }
    }

    private void observeOrders() {
        ordersViewModel.getOrdersRefreshed().observe(this, this::onOrdersRefreshed);
    }

    private void registerRefreshObserver() {
        OrderStatusRefreshObserver observer = new OrderStatusRefreshObserver(this, orderStatusNotifier, this);
        getLifecycle().a(observer);
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.u(true);
            actionBar.G(R.string.orders_title_orders);
        }

        hideToolbar();
    }

    private void showOrderDetails(String orderId) {

        final int orderDetailsHolderId = getOrderDetailsContainerId();

        if (isTwoPane()) {
            OrderDetailsFragment existingFragment = (OrderDetailsFragment)fragmentManager.findFragmentById(R.id.fragment_order_details_container);

            // In two-pane mode, the same order already showing on the right is not reloaded.
            if (existingFragment != null && orderId.equals(ordersViewModel.getSelectedOrderId())) {
                return;
            }
        }

        // Stored before the fragment is created, so onOrdersRefreshed can refresh details for this
        // id.
        ordersViewModel.setSelectedOrderId(orderId);

        FragmentTransaction transaction = fragmentManager
                .beginTransaction().s(orderDetailsHolderId, createOrderDetailsFragment(orderId));

        if (!isTwoPane()) {
            transaction.h(null);
        }

        transaction.k();
        fragmentManager.g0();
    }

    /**
     * Returns null when the intent has no data URI or the URI has no orderId parameter.
     */
    private String getOrderIdFromIntent() {
        String orderId;
        if (getIntent().getData() != null) {
            orderId = getIntent().getData().getQueryParameter("orderId");
        } else {
            orderId = null;
        }
        return orderId;
    }

    private void bindViews() {
        multiView = (MultiView) findViewById(R.id.activity_multiview);
        toolbar = (Toolbar) findViewById(com.renvalio.widget.R.id.toolbar);
        errorView = (ErrorView)findViewById(R.id.boom_error_view);
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so viewModelFactory and the other injected fields are
        // set before anything uses them.
        initComponent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_activity_orders);
        bindViews();
        setupActionBar();
        ordersViewModel = new ViewModelProvider(this, viewModelFactory).get(OrdersViewModel.class);
        registerRefreshObserver();
        observeOrders();
        fragmentManager = getSupportFragmentManager();

        // Only on a fresh start. After recreation the fragment manager restores the fragments
        // itself.
        if (savedInstanceState == null) {
            addOrdersHistoryFragment();
        }

        // After recreation with details on the back stack, the fragment container is shown again
        // so the restored details are visible.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            showFragmentContainer();
        }

        // The view model supplies a colour resource id, which applyStatusBarColor resolves before
        // setting it.
        ordersViewModel.getStatusBarColor().observe(this, this::applyStatusBarColor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home){
            // The toolbar's home button follows the same rules as the back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void applyStatusBarColor(int resId) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, resId));
    }
}

/*
 * Ties a broadcast receiver for order status refresh to a lifecycle: it is registered on ON_CREATE
 * and unregistered on ON_DESTROY. The delegate is attached before registration, so the receiver
 * already has it when the first matching broadcast arrives. The object must be added as an
 * observer of a lifecycle, and both callbacks use the same context.
 */
package com.renvalio.orders.ui.pushnotifications;

import android.content.Context;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import refresh.RefreshDelegate;
import refresh.RefreshReceiver;

public class OrderStatusRefreshObserver implements LifecycleObserver {
    private Context context;
    private RefreshReceiver refreshReceiver;
    private RefreshDelegate refreshDelegate;

    public OrderStatusRefreshObserver(Context context,
                                      RefreshReceiver refreshReceiver,
                                      RefreshDelegate refreshDelegate) {
        this.context = context;
        this.refreshReceiver = refreshReceiver;
        this.refreshDelegate = refreshDelegate;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void startListeningForPushNotifications() {
        refreshReceiver.setDelegate(refreshDelegate);
        IntentFilter intentFilter = new IntentFilter("com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.actions.ORDER_STATUS_REFRESH_ACTION");
        // Only intents whose action matches this exact string reach the receiver.
        context.registerReceiver(refreshReceiver, intentFilter);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopListeningForPushNotifications() {
        // Unregistering uses the same context and receiver as registration, which is required for
        // the pair to match.
        context.unregisterReceiver(refreshReceiver);
    }
}

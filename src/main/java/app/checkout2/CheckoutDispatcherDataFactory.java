package app.checkout2;

import android.app.Activity;

import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData;

import ms0.a_2;

import xp0.e_2;
import xp0.h_2;

public final class CheckoutDispatcherDataFactory implements e_2<CheckoutDispatcherData> {

    private final a_2<Activity> activityProvider;

    public CheckoutDispatcherDataFactory(final a_2<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public CheckoutDispatcherData get() {
        // Reads the activity from the provider on every call; nothing is stored in this factory.
        return provide(activityProvider.get());
    }

    public static CheckoutDispatcherDataFactory create(final a_2<Activity> activityProvider) {
        return new CheckoutDispatcherDataFactory(activityProvider);
    }

    /**
     * Static, so the data can be built from an activity without a factory instance.
     */
    public static CheckoutDispatcherData provide(Activity activity) {
        return h_2.e(CheckoutDispatcherDataReader.getCheckoutDispatcherData(activity));
    }
}

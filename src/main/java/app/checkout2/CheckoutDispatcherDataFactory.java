/*
 * Produces CheckoutDispatcherData by reading it from an Activity through
 * CheckoutDispatcherDataReader; each get() takes the activity from its provider and repeats the
 * read.
 */
package app.checkout2;

import android.app.Activity;

import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutDispatcherDataFactory implements Factory<CheckoutDispatcherData> {

    private final Provider<Activity> activityProvider;

    public CheckoutDispatcherDataFactory(final Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public CheckoutDispatcherData get() {
        return provide(activityProvider.get());
    }

    public static CheckoutDispatcherDataFactory create(final Provider<Activity> activityProvider) {
        return new CheckoutDispatcherDataFactory(activityProvider);
    }

    public static CheckoutDispatcherData provide(Activity activity) {
        // checkNotNullFromProvides throws a NullPointerException if the reader returns null, so
        // callers never receive a null result.
        return Preconditions.checkNotNullFromProvides(CheckoutDispatcherDataReader.getCheckoutDispatcherData(activity));
    }
}

/*
 * Builds the reorder screen's objects through a builder that takes the activity, the app component
 * and the screen's view, then fills ReorderActivity's view model factory, UI handler and navigator
 * in one inject call. The builder's setters reject null at once, and build() rejects any value
 * that was never set. Each dependency read from the app component is checked for null as it is
 * read, so a missing binding fails with an exception during injection rather than later on the
 * screen.
 */
package app.reorder;

import android.app.Activity;

import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.reorder.ReorderActivity;

import app.basket5.BasketStorage;
import app.core.AppComponent;
import app.orders.reorder.ReorderUiHandler;
import app.orders.reorder.ReorderView;
import dagger.internal.Preconditions;
import reorder.ReorderRepository;
import reorder.service.ReorderServiceFactory;

/**
 * Wires the reorder screen (route "reorder") onto an AppComponent supplied at build time: the
 * reorder service on the app's Retrofit and base url, its repository for the app's country, the
 * view model factory with the basket service and the device's basket storage, and the handler
 * that drives the screen's ReorderView. Nothing is cached; every injection builds its own objects.
 */
public final class DaggerReorderComponent {

    /**
     * Private, so the component is reached only through builder().
     */
    private DaggerReorderComponent() {
    }

    /**
     * Each call gives a fresh Builder; builders share no state.
     */
    public static ReorderComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The activity, the app component and the view are all required; build() checks them.
     */
    private static final class Builder implements ReorderComponent.Builder {
        private Activity activity;
        private AppComponent appComponent;
        private ReorderView reorderUiActionView;

        @Override
        public Builder activity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder reorderUiActionView(final ReorderView reorderUiActionView) {
            this.reorderUiActionView = Preconditions.checkNotNull(reorderUiActionView);
            return this;
        }

        @Override
        public ReorderComponent build() {
            // The checks run in this order and the first unset value throws IllegalStateException
            // naming its type, e.g. a builder given only the activity and the view fails on
            // AppComponent.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.reorderUiActionView, ReorderView.class);
            return new ReorderComponentImpl(this.appComponent, this.reorderUiActionView);
        }
    }

    private static final class ReorderComponentImpl implements ReorderComponent {
        private final AppComponent appComponent;
        private final ReorderView reorderUiActionView;

        private ReorderComponentImpl(final AppComponent appComponent, final ReorderView reorderUiActionView) {
            this.appComponent = appComponent;
            this.reorderUiActionView = reorderUiActionView;
        }

        /**
         * Makes a new reorder service from the app configuration and user session on each call,
         * and a new repository over it with the country and coroutine contexts.
         */
        private ReorderRepository reorderRepository() {
            return new ReorderRepository(
                    ReorderServiceFactory.INSTANCE.createReorderService(
                            Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()),
                            Preconditions.checkNotNullFromComponent(appComponent.getUserSession())),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()));
        }

        /**
         * A new storage object per call, built over the application and the app component's basket
         * state holder.
         */
        private BasketStorage basketStorage() {
            return new BasketStorage(
                    Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
                    Preconditions.checkNotNullFromComponent(appComponent.getBasketStateHolder()));
        }

        @Override
        public void inject(final ReorderActivity activity) {
            // The factory gets the repository, a BasketService the user session creates, and
            // basket storage; the user session is read again here, separately from the read inside
            // reorderRepository().
            activity.viewModelFactory = ReorderIntentReader.INSTANCE.createViewModelFactory(reorderRepository(),
                    Preconditions.checkNotNullFromComponent(appComponent.getUserSession()).create(BasketService.class), basketStorage());
            // The handler wraps the view the builder was given.
            activity.uiHandler = new ReorderUiHandler(reorderUiActionView);
            activity.navigator = Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
        }
    }
}

package app.basket5;

import android.app.Application;

import app.basket3.BasketStateHolder;

import ms0.a_2;

import xp0.e_2;

public final class BasketServiceFactory implements e_2<BasketStorage> {

    private final a_2<Application> applicationProvider;
    private final a_2<BasketStateHolder> repositoryProvider;

    public BasketServiceFactory(final a_2<Application> applicationProvider, final a_2<BasketStateHolder> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BasketStorage get() {
        // Each call builds a new BasketStorage from the Application and BasketStateHolder the
        // providers give at that moment.
        return provide(applicationProvider.get(), repositoryProvider.get());
    }

    public static BasketServiceFactory create(final a_2<Application> applicationProvider, final a_2<BasketStateHolder> repositoryProvider) {
        return new BasketServiceFactory(applicationProvider, repositoryProvider);
    }

    /**
     * Static, so the storage can be built without a factory instance.
     */
    public static BasketStorage provide(Application application, BasketStateHolder basketStateHolder) {
        return new BasketStorage(application, basketStateHolder);
    }
}

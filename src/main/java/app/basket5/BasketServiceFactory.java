/*
 * Builds a BasketStorage from the Application and a BasketStateHolder, each read from its provider
 * when get() runs. create only wraps the providers, and the static provide constructs a new
 * storage on every call, so no instance is kept here.
 */
package app.basket5;

import android.app.Application;

import app.basket3.BasketStateHolder;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BasketServiceFactory implements Factory<BasketStorage> {

    private final Provider<Application> applicationProvider;
    /**
     * Supplies the BasketStateHolder, which is passed to BasketStorage after the Application.
     */
    private final Provider<BasketStateHolder> repositoryProvider;

    public BasketServiceFactory(final Provider<Application> applicationProvider, final Provider<BasketStateHolder> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BasketStorage get() {
        return provide(applicationProvider.get(), repositoryProvider.get());
    }

    public static BasketServiceFactory create(final Provider<Application> applicationProvider, final Provider<BasketStateHolder> repositoryProvider) {
        return new BasketServiceFactory(applicationProvider, repositoryProvider);
    }

    public static BasketStorage provide(Application application, BasketStateHolder basketStateHolder) {
        return new BasketStorage(application, basketStateHolder);
    }
}

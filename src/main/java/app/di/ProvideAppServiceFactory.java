/*
 * Stateless factory that returns AppServiceModule.INSTANCE.provideAppService() on every get().
 * create() hands out one shared instance kept in a nested holder class.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import service.AppService;

public final class ProvideAppServiceFactory implements Factory<AppService> {
    public static ProvideAppServiceFactory create() {
        return ProvideAppServiceFactory.Holder.INSTANCE;
    }

    public static AppService provideAppService() {
        return Preconditions.e(
                AppServiceModule.INSTANCE.provideAppService());
    }

    @Override
    public AppService get() {
        return provideAppService();
    }

    /**
     * The JVM initializes Holder only on first access, so the shared factory is built once, on
     * demand, without explicit locking.
     */
    private static final class Holder {
        private static final ProvideAppServiceFactory INSTANCE = new ProvideAppServiceFactory();
    }
}

/*
 * Provides the Sentinel from NetworkModule2.provideNavigationLogger and needs no input but the
 * module.
 */
package app.di;

import app.common.Sentinel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSentinelFactory implements Factory<Sentinel> {
    private final NetworkModule2 module;

    public ProvideSentinelFactory(NetworkModule2 module) {
        this.module = module;
    }

    public static ProvideSentinelFactory create(NetworkModule2 module) {
        return new ProvideSentinelFactory(module);
    }

    public static Sentinel provideSentinel(NetworkModule2 module) {
        // Each call asks the module again, and no Sentinel is kept.
        return Preconditions.e(module.provideNavigationLogger());
    }

    @Override
    public Sentinel get() {
        return provideSentinel(module);
    }
}

/*
 * Dagger factory that builds an InstabugConfigProvider from one AppInfo provider; get() resolves
 * the AppInfo and passes it to newInstance, which calls the constructor, so every get() yields a
 * new InstabugConfigProvider.
 */
package app.instabug;

import app.config.AppInfo;

public final class StorageFactory implements dagger.internal.Factory<InstabugConfigProvider> {
    private final javax.inject.Provider<AppInfo> storageProvider;

    public StorageFactory(javax.inject.Provider<AppInfo> storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static StorageFactory create(javax.inject.Provider<AppInfo> storageProvider) {
        return new StorageFactory(storageProvider);
    }

    public static InstabugConfigProvider newInstance(AppInfo storage) {
        return new InstabugConfigProvider(storage);
    }

    @Override
    public InstabugConfigProvider get() {
        return newInstance(storageProvider.get());
    }
}

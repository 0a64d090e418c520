package app.instabug;

import app.config.AppInfo;

/**
 * Each get() resolves AppInfo and creates a new InstabugConfigProvider. No instance is kept.
 */
public final class StorageFactory implements xp0.e_2<InstabugConfigProvider> {
    private final ms0.a_2<AppInfo> storageProvider;

    public StorageFactory(ms0.a_2<AppInfo> storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static StorageFactory create(ms0.a_2<AppInfo> storageProvider) {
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

/*
 * Builds the Navigator by passing nine collaborators to
 * NetworkModule2.provideDestinationTransformerRegistry: NewCustomerDetailsMapper,
 * DispatcherDestinationMapper, AddressMapper, RedirectDestinationFactory, AddressFormatter, the
 * recommended and forced upgrade interceptors, a Sentinel and PlatformFeatures. The constructor
 * and create() store the module and nine providers. get() resolves every provider and calls the
 * static provideNavigator, which callers can also use with resolved values. Nothing is cached, so
 * each get() asks the module for a new result.
 */
package app.di;

import address.AddressFormatter;
import address.AddressMapper;
import app.checkout.navigation.DispatcherDestinationMapper;
import app.checkout.navigation.NewCustomerDetailsMapper;
import app.navigation.RedirectDestinationFactory;
import app.common.Sentinel;
import app.upgrade.ForceUpgradeInterceptor;
import app.upgrade.RecommendedUpgradeInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigator;
import platform.PlatformFeatures;

public final class ProvideNavigatorFactory implements Factory<Navigator> {
    /**
     * The module whose provideDestinationTransformerRegistry builds the Navigator. It is held as
     * an instance field, not reached through a static INSTANCE.
     */
    private final NetworkModule2 module;
    private final Provider<NewCustomerDetailsMapper> newCustomerDetailsMapperProvider;
    private final Provider<DispatcherDestinationMapper> dispatcherDestinationMapperProvider;
    private final Provider<AddressMapper> addressMapperProvider;
    private final Provider<RedirectDestinationFactory> redirectDestinationFactoryProvider;
    private final Provider<AddressFormatter> addressFormatterProvider;
    private final Provider<RecommendedUpgradeInterceptor> recommendedUpgradeInterceptorProvider;
    private final Provider<ForceUpgradeInterceptor> forceUpgradeInterceptorProvider;
    /**
     * Provider of Sentinel, the type that ProvideSentinelFactory yields from
     * NetworkModule2.provideNavigationLogger().
     */
    private final Provider<Sentinel> sentinelProvider;
    private final Provider<PlatformFeatures> platformFeaturesProvider;

    /**
     * Assigns the ten arguments to fields in declaration order. No provider is called, so
     * constructing the factory resolves nothing.
     */
    public ProvideNavigatorFactory(
            NetworkModule2 module,
            Provider<NewCustomerDetailsMapper> newCustomerDetailsMapperProvider,
            Provider<DispatcherDestinationMapper> dispatcherDestinationMapperProvider,
            Provider<AddressMapper> addressMapperProvider,
            Provider<RedirectDestinationFactory> redirectDestinationFactoryProvider,
            Provider<AddressFormatter> addressFormatterProvider,
            Provider<RecommendedUpgradeInterceptor> recommendedUpgradeInterceptorProvider,
            Provider<ForceUpgradeInterceptor> forceUpgradeInterceptorProvider,
            Provider<Sentinel> sentinelProvider,
            Provider<PlatformFeatures> platformFeaturesProvider) {
        this.module = module;
        this.newCustomerDetailsMapperProvider = newCustomerDetailsMapperProvider;
        this.dispatcherDestinationMapperProvider = dispatcherDestinationMapperProvider;
        this.addressMapperProvider = addressMapperProvider;
        this.redirectDestinationFactoryProvider = redirectDestinationFactoryProvider;
        this.addressFormatterProvider = addressFormatterProvider;
        this.recommendedUpgradeInterceptorProvider = recommendedUpgradeInterceptorProvider;
        this.forceUpgradeInterceptorProvider = forceUpgradeInterceptorProvider;
        this.sentinelProvider = sentinelProvider;
        this.platformFeaturesProvider = platformFeaturesProvider;
    }

    /**
     * Takes the same parameters in the same order as the constructor. All ten types differ, so the
     * compiler rejects a caller that reorders them instead of binding the wrong provider.
     */
    public static ProvideNavigatorFactory create(
            NetworkModule2 module,
            Provider<NewCustomerDetailsMapper> newCustomerDetailsMapperProvider,
            Provider<DispatcherDestinationMapper> dispatcherDestinationMapperProvider,
            Provider<AddressMapper> addressMapperProvider,
            Provider<RedirectDestinationFactory> redirectDestinationFactoryProvider,
            Provider<AddressFormatter> addressFormatterProvider,
            Provider<RecommendedUpgradeInterceptor> recommendedUpgradeInterceptorProvider,
            Provider<ForceUpgradeInterceptor> forceUpgradeInterceptorProvider,
            Provider<Sentinel> sentinelProvider,
            Provider<PlatformFeatures> platformFeaturesProvider) {
        return new ProvideNavigatorFactory(
                module,
                newCustomerDetailsMapperProvider,
                dispatcherDestinationMapperProvider,
                addressMapperProvider,
                redirectDestinationFactoryProvider,
                addressFormatterProvider,
                recommendedUpgradeInterceptorProvider,
                forceUpgradeInterceptorProvider,
                sentinelProvider,
                platformFeaturesProvider);
    }

    /**
     * Passes the nine resolved values to the module in declaration order and returns the module's
     * result, after Preconditions.e, as the Navigator.
     */
    public static Navigator provideNavigator(
            NetworkModule2 module,
            NewCustomerDetailsMapper newCustomerDetailsMapper,
            DispatcherDestinationMapper dispatcherDestinationMapper,
            AddressMapper addressMapper,
            RedirectDestinationFactory redirectDestinationFactory,
            AddressFormatter addressFormatter,
            RecommendedUpgradeInterceptor recommendedUpgradeInterceptor,
            ForceUpgradeInterceptor forceUpgradeInterceptor,
            Sentinel sentinel,
            PlatformFeatures platformFeatures) {
        return Preconditions.e(
                module.provideDestinationTransformerRegistry(
                        newCustomerDetailsMapper,
                        dispatcherDestinationMapper,
                        addressMapper,
                        redirectDestinationFactory,
                        addressFormatter,
                        recommendedUpgradeInterceptor,
                        forceUpgradeInterceptor,
                        sentinel,
                        platformFeatures));
    }

    @Override
    public Navigator get() {
        // Java evaluates the arguments left to right, so the providers are resolved in field
        // order. For example, if the RecommendedUpgradeInterceptor provider throws, the
        // ForceUpgradeInterceptor, Sentinel and PlatformFeatures providers are never called for
        // that get().
        return provideNavigator(
                module,
                newCustomerDetailsMapperProvider.get(),
                dispatcherDestinationMapperProvider.get(),
                addressMapperProvider.get(),
                redirectDestinationFactoryProvider.get(),
                addressFormatterProvider.get(),
                recommendedUpgradeInterceptorProvider.get(),
                forceUpgradeInterceptorProvider.get(),
                sentinelProvider.get(),
                platformFeaturesProvider.get());
    }
}

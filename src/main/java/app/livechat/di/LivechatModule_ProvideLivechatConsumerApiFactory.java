/*
 * Adapts the module method that builds the LivechatConsumerApi into a BindingFactory. It stores
 * four value providers; each get() reads all four afresh and passes them to
 * provideLivechatConsumerApi. That method calls LivechatModule.INSTANCE and runs the result
 * through the provides-method check.
 */
package app.livechat.di;

import com.renvalio.help.livechat.network.LivechatConsumerApi;

import app.config.AppConfiguration;
import inject.BindingFactory;
import inject.Checks;
import injection.ValueProvider;
import livechatnetwork.LivechatAuthInterceptor;
import market.MarketProvider;

import okhttp3.OkHttpClient;

public final class LivechatModule_ProvideLivechatConsumerApiFactory implements BindingFactory<LivechatConsumerApi> {
    private final ValueProvider<OkHttpClient> okHttpClientProvider;
    private final ValueProvider<AppConfiguration> appConfigurationProvider;
    private final ValueProvider<MarketProvider> marketProviderProvider;
    private final ValueProvider<LivechatAuthInterceptor> livechatAuthInterceptorProvider;

    public LivechatModule_ProvideLivechatConsumerApiFactory(ValueProvider<OkHttpClient> okHttpClientProvider,
            ValueProvider<AppConfiguration> appConfigurationProvider,
            ValueProvider<MarketProvider> marketProviderProvider,
            ValueProvider<LivechatAuthInterceptor> livechatAuthInterceptorProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.marketProviderProvider = marketProviderProvider;
        this.livechatAuthInterceptorProvider = livechatAuthInterceptorProvider;
    }

    /**
     * Static counterpart of the constructor, used by the component wiring; it stores the providers
     * without reading them, so none is resolved until get().
     */
    public static LivechatModule_ProvideLivechatConsumerApiFactory create(
            ValueProvider<OkHttpClient> okHttpClientProvider,
            ValueProvider<AppConfiguration> appConfigurationProvider,
            ValueProvider<MarketProvider> marketProviderProvider,
            ValueProvider<LivechatAuthInterceptor> livechatAuthInterceptorProvider) {
        return new LivechatModule_ProvideLivechatConsumerApiFactory(okHttpClientProvider, appConfigurationProvider,
                marketProviderProvider, livechatAuthInterceptorProvider);
    }

    /**
     * Callable without a factory instance; the arguments go to the module in the same order:
     * client, configuration, market provider, interceptor.
     */
    public static LivechatConsumerApi provideLivechatConsumerApi(OkHttpClient client,
            AppConfiguration appConfiguration, MarketProvider marketProvider,
            LivechatAuthInterceptor authInterceptor) {
        return Checks.checkNotNullFromProvides(LivechatModule.INSTANCE.provideLivechatConsumerApi(client,
                appConfiguration, marketProvider, authInterceptor));
    }

    @Override
    public LivechatConsumerApi get() {
        // Nothing is kept between calls: every get() calls each provider and the module method
        // again, so any reuse of the API object depends on those providers and on the module.
        return provideLivechatConsumerApi(okHttpClientProvider.get(), appConfigurationProvider.get(),
                marketProviderProvider.get(), livechatAuthInterceptorProvider.get());
    }
}

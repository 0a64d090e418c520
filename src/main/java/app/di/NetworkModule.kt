/*
 * Assembles the HTTP stack. A base OkHttpClient carries timeouts, cookies, optional custom TLS, an
 * optional cache and common interceptors. Derived clients and Retrofit instances are built on top
 * of it with newBuilder, adding header, auth and experiment interceptors. The Retrofit instances
 * differ mainly in converters: each puts a default converter first and then either Gson or an
 * annotation-routing factory that sends annotated endpoints to kotlinx.serialization. The trust
 * manager and TLS factory travel as OptionalValue, so a failure to build either leaves the client
 * on OkHttp's default TLS. Stub mode swaps in no-op or stub versions of the client token provider,
 * the token request params and the conversation network interceptor.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.webkit.CookieManager
import authorization.kong.ConfiguredKongTokenRequestParams
import authorization.kong.DomainMapper
import authorization.kong.GlobalKongTokenProvider
import authorization.kong.KongTokenRequestParams
import authorization.kong.KongTokenServiceClient
import authorization.kong.StubKongTokenRequestParams
import app.interceptors.AnnotationRoutingConverterFactory
import app.interceptors.AnonymousAuthInterceptor
import app.interceptors.ApiCallAdapterFactory
import app.interceptors.AppHeadersInterceptor
import app.interceptors.ClientTokenProvider
import app.interceptors.ConsentedPersonalisationAuthInterceptor
import app.interceptors.ConverterAnnotation
import app.interceptors.ConversationNetworkInterceptor
import app.interceptors.ExperimentCache
import app.interceptors.ExperimentHeaderInterceptor
import app.interceptors.ExperimentLoggingInterceptor
import app.interceptors.ExperimentParser
import app.interceptors.HeadersInterceptor
import app.interceptors.LoggingInterceptor
import app.interceptors.LogstashInterceptor
import app.interceptors.TlsSocketFactory
import app.interceptors.TrustManagerProvider
import app.interceptors.UserAgentInterceptor
import app.interceptors.UserAuthInterceptor
import app.calladapter.CallAdapterProvider
import app.calladapter.extra.AdditionalCallAdapterProvider
import app.converters.DefaultConverterFactory
import app.cookies.CookieManagerBackedCookieJar
import app.core.CacheFactory
import app.config.AppComponentConfig
import app.config.AppConfiguration
import app.config.AppInfo
import app.config.Country
import app.coroutines.DefaultCoroutineContexts
import app.crashreport.CrashLogger
import app.featureflags.FeatureFlagManager
import app.network.NetworkErrorMapper
import app.optional.OptionalValue
import app.schedulers.SchedulerProvider
import app.serialization.JsonConverterFactory
import app.stubs.NoOpConversationNetworkInterceptor
import app.util.ConnectivityChecker
import auth.AuthStateProvider
import preferences.AppPreferences
import app.json.GsonFactory
import app.experiments.RefreshExperimentsInterceptor
import result.Result2
import result.ResultFactory
import kirk.logging.KirkLogger
import time.formatting.TimeProvider
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvalio.authorization.api.kong.service.KongTokenService
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import kotlin.jvm.functions.Function0
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager

class NetworkModule {
    fun createUserAgentInterceptor(appInfo: AppInfo) = UserAgentInterceptor(appInfo)

    fun createUserAuthInterceptor(authStateProvider: AuthStateProvider) =
        UserAuthInterceptor(authStateProvider)

    /**
     * Derives from the given Retrofit with newBuilder, so its client, converters and call adapters
     * are reused. Only the base URL changes, to the token base URL from networkUrls, and the token
     * service interface is created against it.
     */
    fun provideKongTokenService(appConfiguration: AppConfiguration, retrofit: Retrofit): KongTokenService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.kongBaseUrl).build()
            .create(KongTokenService::class.java)
    }

    /**
     * Image downloads go through the OkHttpClient passed in, so they get whatever interceptors,
     * timeouts and cache that client carries.
     */
    fun providePicassoDownloader(client: OkHttpClient) = OkHttp3Downloader(client)

    fun providePicasso(application: Application, downloader: OkHttp3Downloader): Picasso = Picasso.Builder(application)
        .downloader(downloader)
        .c(false)
        .d(false)
        .build()

    /**
     * Yields an empty value if no trust manager is present, or if the TlsSocketFactory constructor
     * throws NoSuchAlgorithmException or KeyManagementException. Any other exception propagates to
     * the caller.
     */
    fun provideTlsSocketFactory(trustManager: OptionalValue<X509TrustManager>): OptionalValue<TlsSocketFactory> {
        val factory = try {
            when {
                trustManager.isPresent() -> TlsSocketFactory(trustManager.get())
                else -> null
            }
        } catch (e: NoSuchAlgorithmException) {
            null
        } catch (e: KeyManagementException) {
            null
        }

        // ofNullable turns the null from any failure branch into an empty value, and
        // provideOkHttpClient then keeps the default socket factory.
        return OptionalValue.ofNullable(factory)
    }

    /**
     * Same pattern as provideTlsSocketFactory. A NoSuchAlgorithmException or KeyStoreException
     * from TrustManagerProvider.create() becomes an empty value instead of failing the provider,
     * and provideTlsSocketFactory and provideOkHttpClient then both skip custom TLS.
     */
    fun provideTrustManager(): OptionalValue<X509TrustManager> {
        val provider = try {
            TrustManagerProvider.create()
        } catch (e: NoSuchAlgorithmException) {
            null
        } catch (e: KeyStoreException) {
            null
        }

        return OptionalValue.ofNullable(provider)
    }

    /**
     * Function object used as the builderAction in provideKotlinJson, so every Json built there
     * receives the same configuration.
     */
    private object JsonConfigurator : (JsonBuilder) -> Unit {
        override fun invoke(jsonBuilder: JsonBuilder): Unit = configureJson(jsonBuilder)
        private fun configureJson(jsonBuilder: JsonBuilder) {
            jsonBuilder.h(true)
            jsonBuilder.e(true)
        }
    }

    /**
     * Endpoints carrying ConverterAnnotation are routed to the kotlinx.serialization factory with
     * an application/json media type. The Gson instance is handed to build() together with that
     * registration.
     */
    fun provideAnnotatedConverterFactory(gson: Gson, kotlinJson: Json) =
        AnnotationRoutingConverterFactory.Builder()
            .register(ConverterAnnotation::class,
                JsonConverterFactory.create(kotlinJson, "application/json".toMediaType()))
            .build(gson)

    fun provideAnonymousAuthInterceptor(clientTokenProvider: ClientTokenProvider) =
        AnonymousAuthInterceptor(clientTokenProvider)

    /**
     * Starts from the base client, keeping its timeouts, cookies, TLS, cache and interceptors, and
     * appends API headers, anonymous auth and the two experiment interceptors. OkHttp passes the
     * request through application interceptors in the order they were added, so headers are set
     * before auth and the experiment header, and the response comes back through them in reverse.
     * The conversation interceptor is a network interceptor, so it runs once for each network
     * attempt, after all the application interceptors. This client has no user auth interceptor,
     * unlike provideAuthenticatedOkHttpClient.
     */
    fun provideRetrofit(
        baseOkHttpClient: OkHttpClient,
        restApiHeadersInterceptor: HeadersInterceptor,
        anonymousAuthInterceptor: AnonymousAuthInterceptor,
        conversationNetworkInterceptor: ConversationNetworkInterceptor,
        experimentsRequestInterceptor: ExperimentHeaderInterceptor,
        experimentsUsedResponseInterceptor: ExperimentLoggingInterceptor,
        annotatedConverterFactory: AnnotationRoutingConverterFactory,
        appConfiguration: AppConfiguration): Retrofit {

        return baseOkHttpClient.newBuilder()
            .addInterceptor(restApiHeadersInterceptor)
            .addInterceptor(anonymousAuthInterceptor)
            .addInterceptor(experimentsRequestInterceptor)
            .addInterceptor(experimentsUsedResponseInterceptor)
            .addNetworkInterceptor(conversationNetworkInterceptor)
            .build().let {
                // Retrofit tries factories in the order they were added. DefaultConverterFactory
                // gets first chance at each type before the annotation-routing factory. Likewise
                // the scheduler-bound ApiCallAdapterFactory is tried before CallAdapterProvider.
                Retrofit.Builder()
                    .baseUrl(appConfiguration.networkUrls.apiBaseUrl).client(it)
                    .addConverterFactory(DefaultConverterFactory)
                    .addConverterFactory(annotatedConverterFactory)
                    .addCallAdapterFactory(ApiCallAdapterFactory.withScheduler(SchedulerProvider.background()))
                    .addCallAdapterFactory(CallAdapterProvider.create())
                    .build()
            }
    }

    /**
     * Gives connect, read and write timeouts of 20 seconds each. Also sets a cookie jar backed by
     * the platform CookieManager, custom TLS only when both optionals are present, and a cache
     * only when one is supplied.
     */
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        logstashInterceptor: LogstashInterceptor,
        defaultInterceptor: AppHeadersInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        logIntoAnalyticsInterceptor: LoggingInterceptor,
        cache: Cache?,
        trustManager: OptionalValue<X509TrustManager>,
        tlsSocketFactory: OptionalValue<TlsSocketFactory>,
        crashLogger: CrashLogger
    ): OkHttpClient {
        // CookieManagerFactory wraps CookieManager.getInstance() in a Result2, so a throw from it
        // reaches the jar as a failure value instead of escaping here.
        val cookieJar = CookieManagerBackedCookieJar(
            crashLogger, CookieManagerFactory)

        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .cookieJar(cookieJar)

        // Both values must be present. If either is empty, the builder keeps OkHttp's default
        // socket factory and the platform trust manager.
        if (trustManager.isPresent() && tlsSocketFactory.isPresent()) {
            clientBuilder.sslSocketFactory(
                tlsSocketFactory.get(),
                trustManager.get())
        }

        // With a null cache, neither this client nor any client later built from it with
        // newBuilder caches responses.
        if (cache != null) {
            clientBuilder.cache(cache)
        }

        // These four run first on each outgoing request, and interceptors added later by derived
        // clients run after them. So the logstash and analytics interceptors see the request
        // before derived clients add API headers or auth. They see the response only after those
        // derived interceptors have handled it.
        return clientBuilder
            .addInterceptor(userAgentInterceptor)
            .addInterceptor(logstashInterceptor)
            .addInterceptor(defaultInterceptor)
            .addInterceptor(logIntoAnalyticsInterceptor)
            .build()
    }

    /**
     * In stub mode this returns ClientTokenProvider.NO_OP, and the connectivity checker, token
     * client, preferences and crash logger go unused. Otherwise GlobalKongTokenProvider receives
     * them along with a new TimeProvider.
     */
    fun provideClientTokenProvider(
        connectivityChecker: ConnectivityChecker,
        kongTokenServiceClient: KongTokenServiceClient,
        appComponentConfig: AppComponentConfig,
        renvaLioPreferences: AppPreferences,
        crashLogger: CrashLogger): ClientTokenProvider {
        return when {
            appComponentConfig.isStubMode -> ClientTokenProvider.NO_OP
            else -> GlobalKongTokenProvider(connectivityChecker,
                renvaLioPreferences,
                TimeProvider(),
                kongTokenServiceClient,
                crashLogger)
        }
    }

    /**
     * A null result from the CacheFactory disables HTTP caching in provideOkHttpClient.
     */
    fun provideCache(getCommonCacheUseCase: CacheFactory): Cache? = getCommonCacheUseCase.createCache()

    private object CookieManagerFactory : Function0<Result2<Throwable, CookieManager>> {
        override fun invoke(): Result2<Throwable, CookieManager> {
            return try {
                ResultFactory.success(CookieManager.getInstance())
            } catch (throwable: Throwable) {
                // Any Throwable, including an Error, becomes a failure value instead of
                // propagating.
                ResultFactory.failure(throwable)
            }
        }
    }

    /**
     * If the system service is null or of another type, the cast throws instead of returning null.
     */
    fun provideConnectivityManager(application: Application) =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Stub mode uses the shared NoOpConversationNetworkInterceptor object; otherwise each call
     * creates a new interceptor.
     */
    fun provideConversationNetworkInterceptor(appComponentConfig: AppComponentConfig): ConversationNetworkInterceptor =
        when {
            appComponentConfig.isStubMode -> NoOpConversationNetworkInterceptor
            else -> ConversationNetworkInterceptor()
        }

    fun provideRestApiHeadersInterceptor(
        preferences: SharedPreferences,
        appConfiguration: AppConfiguration,
        countryCode: Country) = HeadersInterceptor(
        preferences, appConfiguration, countryCode)

    fun provideExperimentsRequestInterceptor(
        preferences: SharedPreferences,
        getExperimentValuesUseCase: ExperimentParser,
        flagManager: FeatureFlagManager): ExperimentHeaderInterceptor =
        ExperimentHeaderInterceptor(preferences, getExperimentValuesUseCase, flagManager)

    fun provideGson(): Gson = GsonFactory
        .configure(GsonBuilder())
        .h(FieldNamingPolicy.UPPER_CAMEL_CASE)
        .create()

    /**
     * Level.BODY logs request and response lines, headers and bodies for each call made through a
     * client carrying this interceptor.
     */
    fun provideLoggingInterceptor() =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * Adds only the API headers interceptor to the base client, with no auth or experiment
     * interceptors.
     */
    fun provideRestApiOkHttpClient(
        baseOkHttpClient: OkHttpClient,
        restApiHeadersInterceptor: HeadersInterceptor) =
        baseOkHttpClient.newBuilder().addInterceptor(restApiHeadersInterceptor).build()

    /**
     * Same converter and call-adapter order as provideRetrofit, but Gson is the second converter.
     * The client is used as given rather than extended here.
     */
    fun provideGsonRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        appConfiguration: AppConfiguration): Retrofit = Retrofit.Builder()
        .baseUrl(appConfiguration.networkUrls.apiBaseUrl).client(okHttpClient)
        .addConverterFactory(DefaultConverterFactory)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(ApiCallAdapterFactory.withScheduler(SchedulerProvider.background()))
        .addCallAdapterFactory(CallAdapterProvider.create())
        .build()

    /**
     * Stub mode gets StubKongTokenRequestParams. Otherwise the params are read from
     * appConfiguration.
     */
    fun provideKongTokenRequestParams(
        appConfiguration: AppConfiguration,
        appComponentConfig: AppComponentConfig): KongTokenRequestParams = when {
        appComponentConfig.isStubMode -> StubKongTokenRequestParams()
        else -> ConfiguredKongTokenRequestParams(appConfiguration)
    }

    /**
     * A new DomainMapper and DefaultCoroutineContexts are created here, so neither can be replaced
     * through injection.
     */
    fun provideKongTokenServiceClient(
        kongTokenService: KongTokenService,
        kongTokenRequestParams: KongTokenRequestParams,
        crashLogger: CrashLogger) = KongTokenServiceClient(
        kongTokenService,
        kongTokenRequestParams,
        DomainMapper(),
        crashLogger,
        DefaultCoroutineContexts)

    fun provideKotlinJson(): Json {
        return Json(builderAction = JsonConfigurator)
    }

    fun provideLogstashInterceptor(
        kirk: KirkLogger,
        connectivityManager: ConnectivityManager,
        networkErrorResponseMapper: NetworkErrorMapper
    ) = LogstashInterceptor(kirk, connectivityManager, networkErrorResponseMapper)

    fun provideExperimentsUsedResponseInterceptor(
        logExperimentAndAddToCacheUseCase: ExperimentCache,
        flagManager: FeatureFlagManager): ExperimentLoggingInterceptor =
        ExperimentLoggingInterceptor(
            false,
            logExperimentAndAddToCacheUseCase = logExperimentAndAddToCacheUseCase,
            flagManager = flagManager)

    /**
     * The only Retrofit in this module that registers AdditionalCallAdapterProvider. It is added
     * last, so Retrofit consults it only when ApiCallAdapterFactory and CallAdapterProvider both
     * decline a return type.
     */
    fun provideAnnotatedRetrofit(
        okHttpClient: OkHttpClient,
        annotatedConverterFactory: AnnotationRoutingConverterFactory,
        appConfiguration: AppConfiguration): Retrofit = Retrofit.Builder()
        .baseUrl(appConfiguration.networkUrls.apiBaseUrl).client(okHttpClient)
        .addConverterFactory(DefaultConverterFactory)
        .addConverterFactory(annotatedConverterFactory)
        .addCallAdapterFactory(ApiCallAdapterFactory.withScheduler(SchedulerProvider.background()))
        .addCallAdapterFactory(CallAdapterProvider.create())
        .addCallAdapterFactory(AdditionalCallAdapterProvider.create())
        .build()

    /**
     * Has the most interceptors of the clients built here. User auth and consented-personalisation
     * auth are added before anonymous auth, and the experiment refresh interceptor before the
     * experiment header interceptor. Because the request passes through them in the order added,
     * each one sees any headers set by those before it. The conversation interceptor again runs at
     * network level, once for each attempt.
     */
    fun provideAuthenticatedOkHttpClient(
        baseOkHttpClient: OkHttpClient,
        restApiHeadersInterceptor: HeadersInterceptor,
        consentedPersonalisationAuthInterceptor: ConsentedPersonalisationAuthInterceptor,
        userAuthInterceptor: UserAuthInterceptor,
        anonymousAuthInterceptor: AnonymousAuthInterceptor,
        experimentsRequestInterceptor: ExperimentHeaderInterceptor,
        experimentsUsedResponseInterceptor: ExperimentLoggingInterceptor,
        conversationNetworkInterceptor: ConversationNetworkInterceptor,
        refreshExperimentsInterceptor: RefreshExperimentsInterceptor): OkHttpClient =
        baseOkHttpClient.newBuilder()
            .addInterceptor(restApiHeadersInterceptor)
            .addInterceptor(userAuthInterceptor)
            .addInterceptor(consentedPersonalisationAuthInterceptor)
            .addInterceptor(anonymousAuthInterceptor)
            .addInterceptor(refreshExperimentsInterceptor)
            .addInterceptor(experimentsRequestInterceptor)
            .addInterceptor(experimentsUsedResponseInterceptor)
            .addNetworkInterceptor(conversationNetworkInterceptor)
            .build()
}

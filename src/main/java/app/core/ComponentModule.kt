package app.core

import android.app.Application
import app.braze.AccountStoreHolder
import app.braze.AddressDetailChecker
import app.braze.BrazeIntegration
import app.braze.ContentCardNavigator
import app.braze.ZalleFenStateManager
import app.crashreport.CrashLogger
import app.featureflags.FeatureFlag
import app.features.BrazeOneAppAttributeFeature
import app.notifications.FirebasePushConfiguration
import app.notifications.HuaweiPushConfiguration
import app.notifications.PushConfiguration
import app.notifications.model.PushToken
import auth.AuthStateProvider
import com.braze.Braze
import javax.inject.Provider
import mobileservices.MobileServicesChecker
import result.Result2
import app.calladapter.CallAdapterProvider
import app.config.AppConfiguration
import app.config.Country
import app.coroutines.CoroutineContexts
import auth.client.AuthorizationServiceClient
import com.renvalio.authorization.api.authentication.AuthenticationService
import app.format.DistanceFormatter
import app.format.ImperialDistanceFormatter
import app.format.MetricDistanceFormatter
import app.interceptors.AnnotationRoutingConverterFactory
import app.interceptors.ApiCallAdapterFactory
import app.interceptors.ConverterAnnotation
import app.serialization.JsonConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import app.interceptors.ConsentedPersonalisationAuthInterceptor
import app.interceptors.UserAuthInterceptor
import app.schedulers.SchedulerProvider
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvalio.utilities.date.gson.GsonFactory
import dagger.Module
import dagger.Provides
import java.util.Properties
import javax.inject.Singleton
import kirk.logging.KirkLogger
import kirk.logging.LogStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app-wide bindings that DaggerAppComponent builds from the ComponentConfig.
 */
@Module
object ComponentModule {

    /**
     * Lives as long as the process; one failed job doesn't cancel the others.
     */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Reads and writes the java.time types as ISO-8601 text (GsonFactory's converters).
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonFactory.configure(GsonBuilder()).create()

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * The base client with the auth interceptors, user then consented personalisation, each seeing
     * the request as the previous one left it.
     */
    fun provideAuthenticatedOkHttpClient(
        baseOkHttpClient: OkHttpClient,
        userAuthInterceptor: UserAuthInterceptor,
        consentedPersonalisationAuthInterceptor: ConsentedPersonalisationAuthInterceptor,
    ): OkHttpClient = baseOkHttpClient.newBuilder()
        .addInterceptor(userAuthInterceptor)
        .addInterceptor(consentedPersonalisationAuthInterceptor)
        .build()

    /**
     * Every service shares this Retrofit; its base URL is the selected environment's baseUrl, and
     * services on another host copy it with newBuilder().baseUrl(...). Retrofit asks the call
     * adapter factories in the order added: ApiResponse and Rx Single first, then Deferred.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        appConfiguration: AppConfiguration,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(appConfiguration.networkUrls.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(
            // As NetworkModule's: calls marked with ConverterAnnotation read kotlinx models, the rest Gson.
            AnnotationRoutingConverterFactory.Builder()
                .register(ConverterAnnotation::class, JsonConverterFactory.create(Json { ignoreUnknownKeys = true; coerceInputValues = true }, "application/json".toMediaType()))
                .build(gson),
        )
        .addCallAdapterFactory(ApiCallAdapterFactory.withScheduler(SchedulerProvider.background()))
        .addCallAdapterFactory(CallAdapterProvider.create())
        .build()

    /**
     * Miles in the UK, kilometres elsewhere.
     */
    @Provides
    fun provideDistanceFormatter(country: Country): DistanceFormatter =
        if (country == Country.UK) ImperialDistanceFormatter() else MetricDistanceFormatter()

    /**
     * Starts Firebase as its init provider does on a device, from the project values in the app's
     * resources (google_app_id and the rest). Null when the build carries none, so there is no
     * Firebase project for Crashlytics to report to.
     */
    @Provides
    @Singleton
    fun provideFirebaseApp(application: Application): FirebaseApp? =
        FirebaseApp.getApps(application).firstOrNull() ?: FirebaseApp.initializeApp(application)

    /**
     * Kirk stores each log on the device and KirkJobService sends them through the sender; the
     * store needs Paper started first.
     */
    @Provides
    @Singleton
    fun provideKirkLogger(
        application: Application,
        okHttpClient: OkHttpClient,
        appConfiguration: AppConfiguration,
        isRunningUiTest: Boolean,
    ): KirkLogger {
        val sender = KibanaLogSender(okHttpClient, appConfiguration.networkUrls.kibanaLogUrl) { LogStore() }
        KirkLogger.init(application) { sender }
        return KirkLogger(application.applicationContext, isRunningUiTest = isRunningUiTest)
    }

    @Provides
    fun provideCoroutineContexts(): CoroutineContexts = CoroutineContexts.DEFAULT

    /**
     * The token endpoint lives on the auth URL. The first commit names no OAuth client id or
     * secret for the app, so the application id stands as the client id, with no secret. The
     * Retrofit given is one on the base client: the auth state asks this client to refresh, so
     * its calls can't go through the interceptors that ask the auth state for a token.
     */
    @Provides
    @Singleton
    fun provideAuthorizationServiceClient(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
        coroutineContexts: CoroutineContexts,
    ): AuthorizationServiceClient = AuthorizationServiceClient(
        retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.authUrl)
            .build()
            .create(AuthenticationService::class.java),
        appConfiguration.applicationId,
        "",
        coroutineContexts,
    )

    /**
     * The day the app was built, dd-MM-yyyy, which Maven writes into build.properties.
     */
    @Provides
    fun provideBuildDate(): String = Properties().apply {
        ComponentModule::class.java.classLoader!!.getResourceAsStream("build.properties").use { load(it) }
    }.getProperty("build.date")

    /** The push token comes from Huawei's Push Kit on a device with Huawei services, else from Firebase where the build has a Firebase project. */
    @Provides
    fun providePushConfiguration(application: Application, mobileServicesChecker: MobileServicesChecker, firebaseApp: FirebaseApp?): PushConfiguration = when {
        mobileServicesChecker.isHuaweiServices() -> HuaweiPushConfiguration(application)
        firebaseApp != null -> FirebasePushConfiguration()
        // A build without a Firebase project has no messaging token to give.
        else -> object : PushConfiguration {
            override suspend fun getPushToken(): Result2<Throwable, PushToken> =
                Result2.Failure(IllegalStateException("No Firebase project in this build"))
        }
    }

    /** Braze, started by BrazeInitializer; Braze's own builder, manager and callbacks as BrazeIntegration defaults them. */
    @Provides
    @Singleton
    fun provideBrazeIntegration(
        coroutineContexts: CoroutineContexts,
        application: Application,
        pushConfiguration: PushConfiguration,
        crashLogger: CrashLogger,
        authStateProvider: AuthStateProvider,
        country: Country,
        featureFactory: FeatureFlag.FeatureFactory,
    ): BrazeIntegration = BrazeIntegration(
        coroutineContexts = coroutineContexts,
        application = application,
        braze = Provider { Braze.getInstance(application) },
        navigator = ContentCardNavigator(),
        pushConfiguration = pushConfiguration,
        crashLogger = crashLogger,
        inAppMessageManagerListener = AccountStoreHolder(),
        inAppMessageViewFactory = AddressDetailChecker(),
        environmentProvider = ZalleFenStateManager(authStateProvider, country),
        brazeOneAppAttributeFeature = BrazeOneAppAttributeFeature(featureFactory),
    )
}

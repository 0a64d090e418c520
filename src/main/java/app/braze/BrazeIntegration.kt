/*
 * Sets up the Braze SDK for the app and keeps it fed with user identity, push tokens and incoming
 * push messages. A call to initialize launches one coroutine that configures Braze from the
 * ZalleFenStateManager, identifies the user, installs the in-app message and deeplink hooks, sets
 * the one-app attribute, registers lifecycle callbacks and notification channels, and finally
 * starts collecting the push token and messaging flows. The Braze instance is only reached through
 * the injected provider, and the SDK hooks are built by constructor lambdas whose defaults call
 * the real Braze singletons. Push tokens can reach Braze from both a one-off fetch and the token
 * flow.
 */
package app.braze

import android.app.Application
import android.content.Context
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import app.featureflags.isSafeEnabled
import app.features.BrazeOneAppAttributeFeature
import app.notifications.MessagingChannel
import app.notifications.PushConfiguration
import app.notifications.PushTokenChannel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.push.BrazeNotificationUtils
import com.braze.push.BrazePushReceiver
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import java.io.IOException
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notifications.NotificationChannelSetup
import result.Result2

/**
 * A class that focuses on the initialization of Braze.
 */
class BrazeIntegration(
    private val coroutineContexts: CoroutineContexts,
    private val application: Application,
    private val braze: Provider<Braze>,
    private val navigator: ContentCardNavigator,
    private val pushConfiguration: PushConfiguration,
    private val crashLogger: CrashLogger,
    private val inAppMessageManagerListener: AccountStoreHolder,
    private val inAppMessageViewFactory: AddressDetailChecker,
    private val environmentProvider: ZalleFenStateManager,
    private val configBuilderProvider: () -> BrazeConfig.Builder = { BrazeConfig.Builder() },
    private val configuratorProvider: (Application, BrazeConfig) -> Unit = { app, config ->
        Braze.configure(app, config)
    },
    private val inAppMessageManagerProvider: () -> BrazeInAppMessageManager = {
        BrazeInAppMessageManager.getInstance()
    },
    private val lifecycleCallbackProvider: () -> BrazeActivityLifecycleCallbackListener = {
        BrazeActivityLifecycleCallbackListener()
    },
    private val brazeLifecycleCallbackProvider: (BrazeIntegration, ZalleFenStateManager) -> BrazeLifecycleCallback = { brazeIntegration, environment ->
        BrazeLifecycleCallback({ brazeIntegration.initialize() }, environment)
    },
    private val debugLogLevel: Int = 2,
    private val brazeOneAppAttributeFeature: BrazeOneAppAttributeFeature,
) {
    // The getter builds a fresh SupervisorJob on every access, so each launch from this scope gets
    // its own parent job on the io context.
    private val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = SupervisorJob() + coroutineContexts.io()
    }

    /**
     * Initializes Braze.
     */
    fun initialize() {
        // All steps run in order inside one coroutine; configure comes first so the config is
        // applied before identifyUser reaches Braze through the provider.
        scope.launch {
            configure(environmentProvider)
            identifyUser(environmentProvider)
            setUpInAppMessagingInternal()
            setAppboyNavigator()
            updateOneAppAttribute()
            application.registerActivityLifecycleCallbacks(lifecycleCallbackProvider())
            // The default factory hands this callback a lambda that calls initialize, so the
            // callback can run this whole sequence again.
            application.registerActivityLifecycleCallbacks(
                brazeLifecycleCallbackProvider(
                    this@BrazeIntegration,
                    environmentProvider,
                ),
            )
            NotificationChannelSetup.createChannels(application.applicationContext)
            // Both subscriptions launch their own coroutines, so their endless collection does not
            // hold up the rest of this block.
            subscribeToPushTokenChannel()
            subscribeToMessagingChannel()
        }
    }

    /**
     * Configures Braze.
     */
    fun configure(brazeEnvironmentProvider: ZalleFenStateManager) {
        // Every setting comes from the environment provider except the deep-link back stack, which
        // is always turned off; the sender id arrives as a string resource id and is resolved
        // through the application.
        val config = configBuilderProvider()
            .setApiKey(brazeEnvironmentProvider.apiKey())
            .setFirebaseCloudMessagingSenderIdKey(
                application.getString(
                    brazeEnvironmentProvider.firebaseSenderIdResource(),
                ),
            )
            .setPushDeepLinkBackStackActivityEnabled(false)
            .setHandlePushDeepLinksAutomatically(
                brazeEnvironmentProvider.handlePushDeepLinksAutomatically()
            )
            .setIsFirebaseCloudMessagingRegistrationEnabled(
                brazeEnvironmentProvider.isFirebaseRegistrationEnabled()
            )
            .setDefaultNotificationAccentColor(brazeEnvironmentProvider.defaultNotificationAccentColor())
            .setSmallNotificationIcon(brazeEnvironmentProvider.smallNotificationIcon())
            .setLargeNotificationIcon(brazeEnvironmentProvider.largeNotificationIcon())
            .setContentCardsUnreadVisualIndicatorEnabled(
                brazeEnvironmentProvider.contentCardsUnreadVisualIndicatorEnabled()
            )
            .setCustomEndpoint(brazeEnvironmentProvider.customEndpoint())
            .build()
        // With the default lambda this hands the config to Braze.configure; callers may swap it
        // through the constructor.
        configuratorProvider(application, config)
    }

    /**
     * Performs user identification and automatically requests a push token.
     */
    fun identifyUser(brazeEnvironmentProvider: ZalleFenStateManager) {
        // A blank id such as "  " skips changeUser, but the alias step and the token request below
        // still run.
        if (brazeEnvironmentProvider.userId().isBlank()) {
            DebugLog.logInfo(BRAZE_TAG, "empty user id")
        } else {
            braze.get().changeUser(brazeEnvironmentProvider.userId())
            DebugLog.logInfo(BRAZE_TAG, "changed user with id: ${brazeEnvironmentProvider.userId()}")
        }
        // The alias is added only when both flags hold; if Braze has no current user the addAlias
        // call is skipped yet the log line still runs.
        if (brazeEnvironmentProvider.isEmailHashAliasEnabled() && brazeEnvironmentProvider.hasEmailHash()) {
            braze.get().currentUser?.addAlias(
                BRAZE_EMAIL_HASH_ALIAS_KEY,
                brazeEnvironmentProvider.emailHash()
            )
            DebugLog.logInfo(
                BRAZE_TAG,
                "set alias with id: ${brazeEnvironmentProvider.emailHash()}",
            )
        }
        // The token fetch is launched separately, so identifyUser returns before the token is
        // known.
        requestPushToken()
    }

    /**
     * Sets up in-app message handling.
     */
    private fun setUpInAppMessagingInternal() {
        // The default provider returns the shared manager instance, so these listeners apply
        // app-wide.
        inAppMessageManagerProvider().apply {
            setCustomInAppMessageManagerListener(inAppMessageManagerListener)
            setCustomInAppMessageViewFactory(inAppMessageViewFactory)
        }
    }

    /**
     * Registers [navigator] as the Braze navigator.
     */
    private fun setAppboyNavigator() {
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(navigator)
    }

    /**
     * Registers a push token with Braze.
     */
    private fun registerPushMessages(token: String) {
        // The last token written wins, whether it came from requestPushToken or from the token
        // flow.
        braze.get().registeredPushToken = token
    }

    /**
     * Requests a push token to be fetched.
     */
    private fun requestPushToken() {
        scope.launch {
            // A failed fetch is wrapped in an IOException before logging, so the crash logger
            // always receives that type.
            when (val tokenResult = pushConfiguration.getPushToken()) {
                is Result2.Success -> registerPushMessages(tokenResult.value.token)
                is Result2.Failure -> crashLogger.logException(IOException(tokenResult.throwable))
            }
        }
    }

    private fun subscribeToMessagingChannel() {
        scope.launch {
            // Each notification is turned into an Intent, and only intents Braze recognises as its
            // own push messages reach the receiver; all others are dropped.
            MessagingChannel
                .notifications
                .map { it.toIntent() }
                .filter { with(BrazeNotificationUtils) { it.isBrazePushMessage() } }
                .collect {
                    BrazePushReceiver.handleReceivedIntent(application.applicationContext, it)
                }
        }
    }

    private fun subscribeToPushTokenChannel() {
        scope.launch {
            // Every token the flow emits is registered, overwriting any token set earlier.
            PushTokenChannel
                .tokenFlow
                .collect { registerPushMessages(it.token) }
        }
    }

    private fun updateOneAppAttribute() {
        // Runs on the main context rather than the scope's io default; if Braze has no current
        // user the attribute is not set.
        scope.launch(coroutineContexts.main()) {
            val isOneApp = brazeOneAppAttributeFeature.isSafeEnabled()
            braze.get().currentUser?.setCustomUserAttribute(BRAZE_ONE_APP_ATTRIBUTE, isOneApp)
        }
    }

    companion object {

        /**
         * Tag used for every DebugLog line in this class.
         */
        private const val BRAZE_TAG = "Braze"

        /**
         * Alias label under which the email hash is stored on the Braze user.
         */
        private const val BRAZE_EMAIL_HASH_ALIAS_KEY = "email_hash"

        /**
         * Custom user attribute key holding the boolean from the one-app feature.
         */
        private const val BRAZE_ONE_APP_ATTRIBUTE = "one_app"

        /**
         * Reads the key from the configuration provider built for the given context, without going
         * through the injected Braze provider.
         */
        fun getConfiguredApiKey(context: Context) = Braze.getConfiguredApiKey(BrazeConfigurationProvider(context))

        fun getDeviceId(context: Context) = Braze.getInstance(context).deviceId

        /**
         * Returns null when Braze has no current user.
         */
        fun getUserId(context: Context) = Braze.getInstance(context).currentUser?.userId
    }

}

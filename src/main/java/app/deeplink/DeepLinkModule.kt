/*
 * Assembles the app's deep-link routing. buildDeepLinkRouter combines four factory-made routers
 * with a list of scheme-and-host mappings, each sending every path to one navigation command. The
 * result is a DeepLinkRouterController.Builder scoped to the activity's ViewModelStore and
 * switched on or off by the environment config. createDeepLinkRouterController then takes that
 * builder, together with the link handlers, crash logger and navigator, and wraps it in a
 * GlobalDeepLinkRouter for the same activity. The builder must therefore be produced first and
 * passed in, and DeepLinkModule itself keeps no state between calls.
 */
package app.deeplink

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.config.Country
import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkHandler
import app.deeplink5.DeepLinkMapping
import app.deeplink5.DeepLinkRouterController
import app.featureflags.DineInFeature
import app.featureflags.LanraliaFeature
import app.featureflags.MenuValviVanFeature
import app.links.commands.RewardsCommand
import app.links.commands.SettingsCommand
import app.links.commands.CookiesPolicyCommand
import app.links.commands.HomeCommand
import app.links.commands.SupportCommand
import app.links.commands.LanraLiaCommand
import app.links.commands.OrderDetailsCommand
import app.links.commands.OrderHistoryCommand
import app.links.commands.PointsCommand
import app.links.commands.PointsTermsCommand
import app.links.commands.PostcodeSearchCommand
import app.links.commands.PrivacyPolicyCommand
import app.links.commands.ReorderCommand
import app.links.commands.ResetTokenCommand
import app.links.commands.HomeScreenCommand
import app.links.commands.TelleNiaCommand
import app.links.commands.TermsAndConditionsCommand
import app.deeplink2.AccountRouterFactory
import app.deeplink2.LanraLiaRouterFactory
import app.deeplink2.RestaurantRouterFactory
import app.deeplink2.UrlRouterFactory
import weblinks.WebLinkHandler
import com.renvalio.links.GlobalDeepLinkRouter
import environment.EnvironmentConfig
import app.navigation.Navigator
import order.OrderService
import postcode.PostcodeConfiguration
import preferences.AppPreferences
import branenex.BraneNexHandler

object DeepLinkModule {

    /**
     * Pairs a scheme pattern with a host so that createRouteHandler can register both on a
     * DeepLinkMapping in one call.
     */
    private data class SchemeAndHost(
        val scheme: String,
        val host: String
    )

    /**
     * Returns a mapping configuration rather than applying it: when run with a DeepLinkMapping
     * receiver, the lambda sets this pair's scheme and host and binds the handler factory to every
     * path. The handler lambda is only passed on and is not invoked here, so no command is built
     * while the router is assembled.
     */
    private fun SchemeAndHost.createRouteHandler(handler: () -> DeepLinkHandler): DeepLinkMapping.() -> Unit =
        {
            scheme(this@createRouteHandler.scheme)
            host(this@createRouteHandler.host)
            // ".*" matches every path for this scheme and host.
            path(".*", handler)
        }

    /**
     * Most parameters are forwarded unchanged to the router factories or to command constructors.
     * config is read only for the enabled flag, and activity supplies both the ViewModelStore and
     * the launching intent's extras.
     */
    fun buildDeepLinkRouter(
        config: EnvironmentConfig,
        activity: Activity,
        countryCode: Country,
        ordersRepository: OrderService,
        crashLogger: CrashLogger,
        menuDineInFeature: DineInFeature,
        menuValviVanFeature: MenuValviVanFeature,
        lanraLiaFeature: LanraliaFeature,
        navigator: Navigator,
        pointsCommand: PointsCommand,
        telleNiaCommand: TelleNiaCommand,
        postcodeConfiguration: PostcodeConfiguration,
        renvaLioPreferences: AppPreferences,
        accountCreditCommand: RewardsCommand,
        rewardsCommand: HomeScreenCommand

    ): DeepLinkRouterController.Builder {

        // The cast throws ClassCastException unless activity is a FragmentActivity, so callers
        // must pass one; its ViewModelStore is handed to the controller builder.
        val viewModelStore = (activity as FragmentActivity).viewModelStore

        // activity.intent.extras is read once here and can be null when the intent carries no
        // extras. The offers-list mapping hands back the injected rewardsCommand instance on every
        // match, while each other mapping constructs a new command per call. punkteterms is
        // registered only for the at and de schemes and in-app-feedback only for uk, whereas the
        // remaining hosts use the (.+) scheme pattern.
        val builder = DeepLinkRouterController.Builder(
            viewModelStore,
            UrlRouterFactory.createRouter(
                navigator,
                ordersRepository,
                countryCode,
                telleNiaCommand,
                crashLogger,
                menuDineInFeature,
                menuValviVanFeature,
                postcodeConfiguration,
                accountCreditCommand,
                rewardsCommand,
                activity.intent.extras
            ),
            // deeplinks: RouterFactory (the orderhost.example links) waits for its discovery.*
            // commands.
            LanraLiaRouterFactory.createRouter(navigator, renvaLioPreferences),
            RestaurantRouterFactory.createRouter(navigator, crashLogger),
            AccountRouterFactory.createRouter(navigator),
            SchemeAndHost("just-eat-(.+)", "home").createRouteHandler { HomeCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "serp").createRouteHandler { PostcodeSearchCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "search").createRouteHandler { PostcodeSearchCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "orders").createRouteHandler { OrderHistoryCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "order").createRouteHandler { OrderDetailsCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "resetpassword").createRouteHandler { ResetTokenCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "reorder").createRouteHandler { ReorderCommand(navigator, ordersRepository) },
            SchemeAndHost("just-eat-(.+)", "cookiespolicy").createRouteHandler { CookiesPolicyCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "privacypolicy").createRouteHandler { PrivacyPolicyCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "termsandconditions").createRouteHandler { TermsAndConditionsCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "app-settings").createRouteHandler { SettingsCommand(navigator) },
            SchemeAndHost("just-eat-(.+)", "offers-list").createRouteHandler { rewardsCommand },
            SchemeAndHost("just-eat-(.+)", "lanralia").createRouteHandler { LanraLiaCommand(navigator, lanraLiaFeature) },
            SchemeAndHost("just-eat-at", "punkteterms").createRouteHandler { PointsTermsCommand(navigator) },
            SchemeAndHost("just-eat-de", "punkteterms").createRouteHandler { PointsTermsCommand(navigator) },
            SchemeAndHost("just-eat-uk", "in-app-feedback").createRouteHandler { SupportCommand(navigator) }
        )
        // The whole router is built in every case. The config flag only switches it on or off
        // through enabled.
        return builder.enabled(config.deepLinks().enabled())
    }

    /**
     * campaignInfoTracker and crashLogger are typed nullable but are required, because the !!
     * operators throw NullPointerException if either is null. The activity cast carries the same
     * FragmentActivity requirement as in buildDeepLinkRouter.
     */
    fun createDeepLinkRouterController(
        activity: Activity,
        deepLinkRouterControllerBuilder: DeepLinkRouterController.Builder,
        campaignInfoTracker: WebLinkHandler?,
        crashLogger: CrashLogger?,
        navigator: Navigator,
        validateDeeplinkIntent: BraneNexHandler
    ) = GlobalDeepLinkRouter(
        activity as FragmentActivity,
        campaignInfoTracker!!,
        crashLogger!!,
        navigator,
        validateDeeplinkIntent,
        deepLinkRouterControllerBuilder
    )
}

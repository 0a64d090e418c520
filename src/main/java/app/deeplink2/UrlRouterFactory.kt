package app.deeplink2

import android.os.Bundle
import app.config.Country
import app.core.AppComponent
import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkMapping
import app.featureflags.DineInFeature
import app.featureflags.MenuValviVanFeature
import app.links.commands.*
import app.navigation.Navigator
import postcode.PostcodeConfiguration
import order.OrderService

/**
 * Similar paths are told apart only by pattern: "/orders" goes to OrderHistoryCommand, but
 * "/orders/ab12" goes to OrderDetailsCommand2 with 1, while "/account/order/ab12" passes 2
 * instead.
 */
object UrlRouterFactory {
    /**
     * All routes sit in one lambda, so the length warning is suppressed; "/" and "" both map to
     * HomeCommand, so a bare host reaches home with or without the slash.
     */
    @Suppress("LongMethod")
    fun createRouter(
        navigator: Navigator,
        ordersRepository: OrderService,
        countryCode: Country,
        telleNiaCommand: TelleNiaCommand,
        crashLogger: CrashLogger,
        menuDineInFeature: DineInFeature,
        menuValviVanFeature: MenuValviVanFeature,
        postcodeConfiguration: PostcodeConfiguration,
        accountCreditCommand: RewardsCommand,
        rewardsCommand: HomeScreenCommand,
        bundle: Bundle?
    ): DeepLinkMapping.() -> Unit = {
        schemes("http", "https")
        hosts("(www\\.)?takeaway-uk.example", "(www\\.)?mealhub-nz.example", "(www\\.)?takeaway-ie.example", "(www\\.)?mealhub-au.example", "(www\\.)?takeaway-es.example", "(www\\.)?takeaway-it.example", "(www\\.)?beta.takeaway-uk.example")
        path("/results") { PostcodeSearchCommand(navigator) }
        path("/reorder/(.+)") { ReorderCommand(navigator, ordersRepository) }
        paths("/area/.*", "/search/.*") { LocationSearchCommand(navigator, postcodeConfiguration) }
        paths("/offers", "/rewards") { rewardsCommand }
        paths("/offers/stamp-cards", "/rewards/stamp-cards") { telleNiaCommand }
        paths("/restaurants-.*/menu", "/restaurants-.*/reviews", "/restaurants-.*") { WebDeepLinkCommand(navigator, crashLogger) }
        paths("/member/prevorders", "/order/history", "/order-history", "/orders") { OrderHistoryCommand(navigator) }
        path("/review/[a-zA-Z0-9-]*") { RateOrderCommand(ordersRepository, navigator, 1) }
        paths("/orders/[a-zA-Z0-9]*", "/order/[a-zA-Z0-9]*") { OrderDetailsCommand2(ordersRepository, navigator, 1) }
        path("/account/order/[a-zA-Z0-9]*") { OrderDetailsCommand2(ordersRepository, navigator, 2) }
        paths("/account/login", "/account/register") { AccountLoginOrRegisterCommand(navigator) }
        path("/account/reset-password") { EmptyDestinationCommand(navigator) }
        path("/account/update-password(/)?") { ResetTokenCommand(navigator) }
        path("/cookies(-)?policy") { HelpCommand(navigator) }
        path("/privacy(-)?policy") { NavigateCommand(navigator)}
        paths(*HelpCommand2.helpPatterns(countryCode)) { HelpCommand2(navigator) }
        paths(*HelpArticleCommand.articlePatterns(countryCode)) {
            // Named arguments pass the nullable bundle through as extras; this is the only route
            // that receives it, and it is captured when createRouter is called.
            HelpArticleCommand(
                navigator = navigator,
                countryCode = countryCode,
                extras = bundle
            )
        }
        paths(*HelpTopicCommand.topicPatterns(countryCode)) { HelpTopicCommand(navigator, countryCode) }
        path("/") { HomeCommand(navigator) }
        path("") { HomeCommand(navigator) }
        path("/dine-in-.*/menu") { DineInWebCommand(navigator, crashLogger, menuDineInFeature) }
        paths(*accountCreditCommand.rewardsPaths) { accountCreditCommand }
        path("/group-order/.*") { ValviVanCommand(navigator, menuValviVanFeature) }
    }
}

package app.deeplink2

import android.os.Bundle
import app.config.Country
import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkMapping
import app.links.commands.HelpArticleCommand
import commands.HelpCommand
import app.links.commands.HelpTopicCommand
import app.links.commands.HomeScreenCommand
import app.links.commands.LocationSearchCommand
import commands.OrderDetailsCommand
import app.links.commands.OrderHistoryCommand
import app.links.commands.PointsCommand
import app.links.commands.RateOrderCommand
import app.links.commands.ReorderCommand
import app.links.commands.TelleNiaCommand
import discovery.AreaCommand
import discovery.DeliveryCommand
import discovery.DeliveryServiceCommand
import discovery.MenuCommand
import discovery.RootCommand
import discovery.SearchCommand
import app.navigation.Navigator
import order.OrderService
import postcode.PostcodeConfiguration

/**
 * Stateless holder for the router builder; it keeps no fields, so every call to createRouter works
 * only from its arguments.
 */
object RouterFactory {
    fun createRouter(
        navigator: Navigator,
        ordersRepository: OrderService,
        countryCode: Country,
        pointsCommand: PointsCommand,
        rewardsCommand: HomeScreenCommand,
        telleNiaCommand: TelleNiaCommand,
        postcodeConfiguration: PostcodeConfiguration,
        crashLogger: CrashLogger,
        bundle: Bundle?,
    ): (DeepLinkMapping.() -> Unit) = {
        sources("http", "https")
        domain("(www\\.)?orderhost.example")

        val supportTag = HelpCommand.getSupportTag(countryCode)
        paths(*supportTag) {
            // The help, article and topic paths come from tag arrays chosen by country and spread
            // into paths, so the URLs that match differ per country.
            HelpCommand(navigator)
        }

        val helpArticleTag = HelpArticleCommand.getHelpArticleTag(countryCode)
        paths(*helpArticleTag) {
            HelpArticleCommand(navigator, countryCode, bundle)
        }

        val helpTopicTag = HelpTopicCommand.getHelpTopicTag(countryCode)
        paths(*helpTopicTag) {
            HelpTopicCommand(navigator, countryCode)
        }

        paths("/lieferservice/.*/.*/", "/lieferservice/.*/.*") {
            DeliveryServiceCommand(navigator)
        }

        paths("/.*/delivery/.*/.*", "/.*/delivery/.*/.*/") {
            DeliveryCommand(navigator)
        }

        paths("/search/.*", "/search.*") {
            // "/search.*" also accepts "/search" with nothing after it, and "/searchresults".
            SearchCommand(navigator)
        }

        paths("/area/.*", "/area/.*/") {
            // "/area/x/y" fits both this pair and the next one, because .* spans slashes. Which
            // command handles it depends on how DeepLinkMapping resolves overlapping patterns.
            AreaCommand(navigator, postcodeConfiguration)
        }

        paths("/area/.*/.*", "/area/.*/.*/") {
            LocationSearchCommand(
                navigator = navigator,
                postcodeConfiguration,
            )
        }

        paths(".*/punkte", ".*/points") { pointsCommand }

        path(".*/user/tellenia") { telleNiaCommand }

        path("/offers") { rewardsCommand }

        path("/offers/stamp-cards") { telleNiaCommand }

        paths("/reorder", "/reorder/(.+)") {
            // The points, tellenia and offers routes above hand back the same injected command
            // each time, while this block builds a new ReorderCommand. "/reorder/(.+)" needs at
            // least one character after the slash.
            ReorderCommand(
                navigator,
                ordersRepository,
            )
        }

        paths("/member/prevorders", "/order/history", "/order-history") {
            OrderHistoryCommand(navigator)
        }

        path("/account/order/[a-zA-Z0-9]*") {
            // Account order links use orderDetailsStyle 2, while the other order and foodtracker
            // links below use style 1.
            OrderDetailsCommand(
                ordersRepository = ordersRepository,
                navigator = navigator,
                orderDetailsStyle = 2,
            )
        }

        path("/account/order-history") { OrderHistoryCommand(navigator) }

        paths("/order", "/orders", "/orders/[a-zA-Z0-9]*", "/order-details.*") {
            OrderDetailsCommand(
                ordersRepository = ordersRepository,
                navigator = navigator,
                orderDetailsStyle = 1,
            )
        }

        path("/foodtracker/[a-zA-Z0-9]*") {
            OrderDetailsCommand(
                ordersRepository = ordersRepository,
                navigator = navigator,
                orderDetailsStyle = 1,
            )
        }

        paths("/orders/[a-zA-Z0-9]*", "/order/[a-zA-Z0-9]*") {
            OrderDetailsCommand(
                ordersRepository = ordersRepository,
                navigator = navigator,
                orderDetailsStyle = 1,
            )
        }

        paths("/review/[a-zA-Z0-9]*", "/review") {
            // "/review" without an id is also routed to the rating command.
            RateOrderCommand(
                ordersRepository = ordersRepository,
                navigator = navigator,
                rateOrderStyle = 1,
            )
        }

        path("/menu/.*") {
            MenuCommand(
                navigator, crashLogger, restaurantDetailsNavigationStyle = 1
            )
        }

        // Menu paths under each known prefix
        val prefixedMenuCommand = MenuCommand.getPrefixedMenuDeeplinkPaths().map { prefix ->
            "$prefix/menu/.*"
        }.toTypedArray()

        paths(*prefixedMenuCommand) {
            // Each prefix p from getPrefixedMenuDeeplinkPaths becomes the pattern "p/menu/.*" and
            // uses restaurantDetailsNavigationStyle 2, while plain "/menu/..." links use style 1.
            MenuCommand(
                navigator, crashLogger, restaurantDetailsNavigationStyle = 2
            )
        }

        path("/") { RootCommand(navigator) }
    }
}

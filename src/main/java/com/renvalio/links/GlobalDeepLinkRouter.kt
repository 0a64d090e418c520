package com.renvalio.links

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkRouter
import app.deeplink5.DeepLinkRouterController
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import branenex.BraneNexHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import weblinks.WebLinkHandler

/**
 * Routes the link the dispatcher activity was opened with. A link that one of the mappings takes
 * runs its command: the command's own work (a requirement, an order fetch) finishes first, then its
 * navigation runs from the activity. A link of another country asks to switch country, another web
 * link opens in the browser, and anything else goes to Global Home.
 */
class GlobalDeepLinkRouter(
    private val activity: FragmentActivity,
    private val webLinkHandler: WebLinkHandler,
    private val crashLogger: CrashLogger,
    private val navigator: Navigator,
    private val braneNexHandler: BraneNexHandler,
    routerControllerBuilder: DeepLinkRouterController.Builder
) {

    private val controller = routerControllerBuilder.build()

    /**
     * Routes [uri]. [onRequirement] is told each class a command waits for, which the activity
     * hands over with [satisfyRequirement]; [onDone] runs once the link has been dispatched.
     */
    fun route(uri: Uri, onRequirement: (Class<*>) -> Unit, onDone: () -> Unit) {
        controller.observeClass(activity, onRequirement)
            .observeMatch(activity) { match -> dispatch(match, onDone) }

        val routed = try {
            controller.route(uri)
        } catch (e: RuntimeException) {
            crashLogger.logException(e)
            false
        }
        if (routed) return

        if (!braneNexHandler.handle(activity, uri) && !webLinkHandler.handle(activity, uri)) {
            crashLogger.logMessage(TAG, "No route for deep link $uri")
            navigator.navigate(activity, GlobalHomeDestination())
        }
        onDone()
    }

    fun satisfyRequirement(requirement: Any) {
        controller.satisfyRequirement(requirement)
    }

    /** Drops the requirements still waited for, so the commands waiting go on without them. */
    fun dropRequirements() {
        controller.reset()
    }

    private fun dispatch(match: DeepLinkRouter.Match, onDone: () -> Unit) {
        activity.lifecycleScope.launch {
            // The command's coroutines are children of its supervisor; its navigation reads what
            // they found, so it waits for all of them.
            match.handler.supervisor.children.forEach { job: Job -> job.join() }
            try {
                match.handler.contextBlock.invoke(activity)
            } catch (e: RuntimeException) {
                crashLogger.logException(e)
                navigator.navigate(activity, GlobalHomeDestination())
            }
            onDone()
        }
    }

    private companion object {
        const val TAG = "GlobalDeepLinkRouter"
    }
}

/*
 * Produces an intent that opens the store page for a package id, which is resolved from the
 * running app's package name and the sameTenant flag. It first builds a market: scheme intent and
 * asks the package manager whether any activity can handle it. If none can, it falls back to the
 * web store URL instead. Both intents use the same resolved id and both carry NEW_TASK.
 */
package app.market

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import navigation.RedirectDestination
import tenant.AppPackageResolver

class MarketIntentProvider(
    private val appPackageResolver: AppPackageResolver,
    private val sameTenant: Boolean = true
) : RedirectDestination() {
    override fun createIntent(context: Context): Intent {
        val marketIntent = createMarketIntent(context)
        val marketIntentAvailable = isIntentResolvable(context, marketIntent)
        return if (marketIntentAvailable) {
            marketIntent
        } else {
            // try web based intent if market intent not available
            createWebIntent(context)
        }
    }

    private fun isIntentResolvable(context: Context, intent: Intent): Boolean {
        // If the package manager is null or no default activity matches, this returns false, and
        // createIntent then falls back to the web intent.
        val resolveInfo: ResolveInfo? = context.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return null != resolveInfo?.activityInfo
    }

    private fun createMarketIntent(context: Context): Intent {
        val uri = Uri.parse("market://details?id=${appPackageResolver.resolve(context.packageName, sameTenant)}")
        return Intent(Intent.ACTION_VIEW, uri).apply {
            // NEW_TASK lets the intent be started from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun createWebIntent(context: Context): Intent {
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=${appPackageResolver.resolve(context.packageName, sameTenant)}")
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}

/*
 * Shows the configured page in a WebView inside Compose and swaps it for a refresh placeholder
 * when a load fails. HowItWorks keeps a saveable flag. The client built in createWebView sets the
 * flag on failure, and the placeholder's lambda clears it after 500 ms. Clearing it brings back
 * the AndroidView branch, which builds a new WebView and loads the URL again.
 */
package app.howitworks

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.config.AppInfo
import webview.AppWebViewClient
import webview.WebViewClientState
import app.navigation.Navigator
import config.HowItWorksConfig
import app.help.destination.HelpDestination

@Composable
fun HowItWorks(
    navigator: Navigator,
    howItWorksConfig: HowItWorksConfig,
    appInfo: AppInfo,
) {
    val scope: CoroutineScope = rememberCoroutineScope()
    // rememberSaveable keeps the failure flag across configuration changes, so a rotation during
    // the placeholder does not reload early.
    val needsRefresh = rememberSaveable { mutableStateOf(false) }
    when {
        needsRefresh.value -> {
            WebViewRefreshPlaceholder {
                scope.launch {
                    // Once the 500 ms wait ends, clearing the flag recomposes into the else
                    // branch, whose factory creates a fresh WebView.
                    delay(timeMillis = 500)
                    needsRefresh.value = false
                }
            }
        }
        else -> {
            // The factory runs once per entry into this branch, and update then loads the URL into
            // that view.
            AndroidView(
                factory = { createWebView(it, navigator, howItWorksConfig, appInfo, needsRefresh) },
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize(),
                update = { view ->
                    view.loadUrl(howItWorksConfig.url())
                },
            )
        }
    }
}

/**
 * The suppression covers the lint warning for enabling JavaScript below.
 */
@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(
    context: Context,
    navigator: Navigator,
    howItWorksConfig: HowItWorksConfig,
    appInfo: AppInfo,
    needsRefresh: MutableState<Boolean>,
): WebView =
    WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // setOf wraps whatever allowedUrls returns as the only element of the set.
        webViewClient =
            AppWebViewClient(setOf(howItWorksConfig.allowedUrls())) { state ->
                when (state) {
                    is WebViewClientState.Started,
                    is WebViewClientState.Finished -> {
                    }

                    is WebViewClientState.Failed -> {
                        // A failed load swaps the WebView out for WebViewRefreshPlaceholder until the
                        // delayed reset above.
                        needsRefresh.value = true
                    }

                    is WebViewClientState.ExternalLink -> {
                        // An external link opens HelpDestination rather than the link's own
                        // target.
                        navigator.navigate(context, HelpDestination())
                    }

                    is WebViewClientState.Other -> {
                    }
                }
            }
        // Consuming every long click stops the WebView's own long-press handling from running.
        setOnLongClickListener(::consumeLongClick)
        settings.setSupportZoom(false)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Requests carry the app's user agent instead of the WebView default.
        settings.userAgentString = appInfo.userAgent
    }

// Returning true consumes the long click.
private fun consumeLongClick(view: View): Boolean = true

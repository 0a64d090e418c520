/*
 * A base screen that shows a help page in a WebView and falls back to a pull-to-refresh error view
 * when loading fails. A StateWebViewClient reports load states. Failures, timeouts and HTTP errors
 * swap to the error view and log the state, a link click opens the help destination, and an Empty
 * state shows the page. Subclasses supply the analytics path and perform injection, which onAttach
 * runs first, and the view references are dropped in onDestroyView.
 */
package com.renvalio.offers.ui.stamps

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvalio.offers.R
import app.navigation.Navigator
import config.HowItWorksConfig
import app.crashreport.CrashLogger
import rr.NetworkConfiguration
import w20.Analytics
import ra0.StateWebViewClient
import ra0.WebViewClientState
import app.help.destination.HelpDestination
import javax.inject.Inject

abstract class TelleNiaHelpFragment : Fragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var networkConfiguration: NetworkConfiguration

    private var webView: WebView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    @Inject
    lateinit var urls: HowItWorksConfig

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebViewClient(webView: WebView) {
        webView.webViewClient = StateWebViewClient(allowedUrls = setOf(urls.allowedUrls()), callback = { state: WebViewClientState ->
            when (state) {
                is WebViewClientState.Failure, is WebViewClientState.Timeout, is WebViewClientState.HttpError -> {
                    showError(state)
                }
                is WebViewClientState.LinkClicked -> {
                    navigator.open(requireActivity(), HelpDestination())
                }
                is WebViewClientState.Empty -> {
                    showContent()
                }
            }
        })
        // JavaScript and DOM storage are on for the page, zoom is off, and requests carry the user
        // agent from networkConfiguration.
        webView.settings.apply {
            setSupportZoom(false)
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            userAgentString = networkConfiguration.userAgent()
        }
    }

    private fun showError(state: WebViewClientState) {
        hideRefreshing()
        // The swipe-refresh layout serves as the error view: it is shown in place of the web view
        // so that a pull can reload urls.url().
        swipeRefreshLayout?.visibility = View.VISIBLE
        webView?.visibility = View.GONE
        // The exception message is the state's string form, so the logged entry records which
        // failure occurred.
        crashLogger.logException(Exception("$state"))
    }

    private fun showContent() {
        hideRefreshing()
        swipeRefreshLayout?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
    }

    abstract fun inject()

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the lateinit fields are set before any later
        // lifecycle callback reads them.
        inject()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_stamp_cards_help, container, false).run {
            bindWebView(this, savedInstanceState)
            setupSwipeRefresh(this)
            this
        }
    }

    private fun loadWebContent(savedInstanceState: Bundle?, webView: WebView) {
        // A saved state restores the page and its history instead of fetching urls.url() again.
        // State saved while the view was destroyed holds no page, so urls.url() is loaded then.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(urls.url())
        }
    }

    private fun bindWebView(view: View, savedInstanceState: Bundle?) {
        val webView = view.findViewById<WebView>(R.id.stamps_help_web_view)
        this.webView = webView
        webView?.visibility = View.VISIBLE
        // consume long presses
        webView.setOnLongClickListener { true }
        setupWebViewClient(webView)
        loadWebContent(savedInstanceState, webView)
    }

    private fun setupSwipeRefresh(view: View) {
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.stamps_help_swipe_refresh)
        this.swipeRefreshLayout = swipeRefreshLayout
        swipeRefreshLayout?.apply {
            // Each pull reloads the starting url rather than the current page; the spinner stops
            // only when the client next reports a failure or Empty state.
            setOnRefreshListener { webView?.loadUrl(urls.url()) }
            setColorSchemeResources(com.renvalio.app.design.R.color.theme_primary)
            // The layout is hidden at first, and only showError reveals it.
            visibility = View.GONE
        }
    }

    private fun hideRefreshing() {
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(path)
    }

    override fun onDestroyView() {
        // After the WebView is destroyed both references are cleared, so from then on showError,
        // showContent and onSaveInstanceState skip the views.
        webView?.destroy()
        webView = null
        swipeRefreshLayout = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    abstract val path: String
}

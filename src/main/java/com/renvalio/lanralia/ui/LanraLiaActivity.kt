/*
 * Shows a web app in a WebView and links it to the app. onCreate injects the fields, sets up the
 * toolbar and views, and exposes the view model to the page's JavaScript. It then observes two
 * event streams: parameter events load the page and reload events reload it. The first load comes
 * from loadWebViewParameters(false), and the error view's button asks for parameters again the
 * same way. WalletClient shows and hides the progress and error views and sends links on the
 * configured scheme to the navigator.
 */
package com.renvalio.lanralia.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfiguration
import app.core.AppComponent
import app.core.getProvided
import app.lanralia.LanraLiaScreenViewModel
import app.miritra.DaggerLanraLiaComponent
import app.navigation.Navigator
import model.WebViewParameters
import viewmodel.ViewModelFactory

/**
 * The Jet Pay wallet (route "lanralia"): the wallet's web app, opened for the signed-in user. The
 * page talks to the app through the view model's JavaScript interface; links on the app's own
 * scheme open the app's screens.
 */
class LanraLiaActivity : AppCompatActivity() {

    lateinit var cache: AppConfiguration

    lateinit var navigator: Navigator

    lateinit var presenterFactory: ViewModelFactory

    private lateinit var viewModel: LanraLiaScreenViewModel
    private lateinit var webView: WebView
    private lateinit var progress: View
    private lateinit var error: View

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenterFactory, cache and navigator are set
        // before the view model and the web client use them.
        DaggerLanraLiaComponent.builder()
            .withActivity(this)
            .withContainer(application.getProvided<AppComponent>())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lanralia)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        progress = findViewById(R.id.progress_indicator)
        error = findViewById(R.id.group_error)
        webView = findViewById(R.id.web_view)

        // Created before addJavascriptInterface, which registers this view model instance under
        // JAVASCRIPT_INTERFACE.
        viewModel = ViewModelProvider(this, presenterFactory)[LanraLiaScreenViewModel::class.java]
        // Both settings are applied before any URL loads, so the first page already has JavaScript
        // and DOM storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(viewModel, JAVASCRIPT_INTERFACE)
        webView.webViewClient = WalletClient()
        // Hides the error view and asks for parameters again with the same false argument as the
        // first load.
        findViewById<View>(R.id.btn_error_action).setOnClickListener {
            error.visibility = View.GONE
            viewModel.loadWebViewParameters(false)
        }

        // Only a non-null result of consume() is acted on; a null result loads or reloads nothing.
        viewModel.parametersEvents.observe(this) { event -> event.consume()?.let(::load) }
        viewModel.reloadEvents.observe(this) { event -> event.consume()?.let { webView.reload() } }
        viewModel.loadWebViewParameters(false)
    }

    /** The wallet page, at the path the link named (LanraliaLink's query_extra_path) if any. */
    private fun load(parameters: WebViewParameters) {
        // Example: a path of "/cards" with a url of "base/wallet/" gives "base/wallet/cards",
        // because both slashes are trimmed and one is put back. With no intent data or an empty
        // path, the url is used as is.
        val path = intent.data?.getQueryParameter(EXTRA_PATH).orEmpty().trimStart('/')
        val url = if (path.isEmpty()) parameters.url else parameters.url.trimEnd('/') + "/" + path
        webView.loadUrl(url, parameters.headers)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_lanralia_webview, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_item_reload -> {
            // Hands the request to the view model; the WebView reloads only when reloadEvents
            // delivers an event.
            viewModel.updateForceRefresh(true)
            true
        }
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private inner class WalletClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // A link on the app's scheme (cache.schema) is not loaded here; it goes to the
            // navigator as a VIEW intent. A link on any other scheme returns false, so the WebView
            // loads it itself.
            if (request.url.scheme != cache.schema) return false
            navigator.navigate(this@LanraLiaActivity, Intent(Intent.ACTION_VIEW, request.url))
            return true
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            progress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String?) {
            progress.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Sub-resource errors, such as a failed image, are ignored. A failed main page shows
            // the error view, and only the retry button hides it again; onPageFinished does not.
            if (request.isForMainFrame) this@LanraLiaActivity.error.visibility = View.VISIBLE
        }
    }

    private companion object {
        /**
         * The name under which the page's JavaScript reaches the view model.
         */
        const val JAVASCRIPT_INTERFACE = "LanraLia"
        const val EXTRA_PATH = "query_extra_path"
    }
}

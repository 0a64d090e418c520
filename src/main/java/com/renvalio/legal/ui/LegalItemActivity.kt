/*
 * Shows a single legal item in the base activity's web view. onCreate resolves a strategy from the
 * deep link extra, and that strategy configures the toolbar, loads the content and may intercept
 * navigation. The page callbacks switch between loading, content and error views. hasError keeps
 * the error view showing until onRetry clears the flag and reloads.
 */
package com.renvalio.legal.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.renvalio.widgets.MultiView
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import o30.R
import ol0.BaseWebViewActivity
import p30.DaggerLegalComponent
import p30.LegalComponent
import legal.LegalItemResolver
import strategies.LegalItemStrategy
import t30.LegalItemTracker
import wk0.ViewFinder

class LegalItemActivity : BaseWebViewActivity() {

    private val component: LegalComponent by managedComponent {
        val appComponent: AppComponent = getProvided(applicationContext)
        DaggerLegalComponent.builder()
            .activity(this)
            .appComponent(appComponent)
            .build()
    }

    lateinit var legalItemStrategyMapper: LegalItemResolver
    lateinit var tracker: LegalItemTracker

    /**
     * Ensures a URL with a fragment is reloaded at most once for each activity instance.
     */
    private var anchorHandled: Boolean = false
    private var hasError: Boolean = false
    private lateinit var strategy: LegalItemStrategy

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Non-null here because setSupportActionBar was just called with the layout's toolbar.
        val actionBar = supportActionBar!!
        strategy.setupActionBar(actionBar)
        actionBar.setDisplayHomeAsUpEnabled(true)
    }


    override fun getPortraitErrorActionButton(containerView: MultiView): TextView {
        return ViewFinder.find(containerView, R.id.error_action_button_portrait, R.id.error_action_button_portrait_label) as TextView
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_legal_item
    }

    override fun onRetry() {
        hasError = false
        strategy.loadContent(webView)
    }

    override fun onPageStarted(url: String) {
        super.onPageStarted(url)
        // After an error, a page start does not replace the error view with loading.
        if (!hasError) showLoading()

        // A URL containing '#' is loaded again explicitly the first time only; the flag stops that
        // reload from repeating when it starts a page itself.
        if (url.contains("#") && !anchorHandled) {
            loadUrl(url)
            anchorHandled = true
        }
        strategy.onPageStarted(webView)
    }

    override fun onPageFinished(url: String) {
        super.onPageFinished(url)
        // Same guard as in onPageStarted, so a finished page does not hide the error view.
        if (!hasError) showContent()
    }

    override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
        hasError = true
        showError()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // The strategy decides first, and the base class decides only when the strategy returns
        // false.
        return strategy.shouldOverrideUrlLoading(webView, url) || super.shouldOverrideUrlLoading(webView, url)
    }

    override fun getLandscapeErrorActionButton(containerView: MultiView): TextView {
        return ViewFinder.find(containerView, R.id.error_action_button_landscape, R.id.error_action_button_landscape_label) as TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate so the resolver and tracker are set before the base setup
        // runs.
        component.inject(this)
        super.onCreate(savedInstanceState)

        // When the extra is absent, a fixed placeholder string goes to resolve, so resolve never
        // receives null.
        val deepLinkUrl = intent.getStringExtra("deep_link_legal_item") ?: "missing_legal_deeplink"
        strategy = legalItemStrategyMapper.resolve(deepLinkUrl)
        setupToolbar()

        showLoading()
        strategy.loadContent(webView)
    }

    override fun onResume() {
        super.onResume()
        // Relies on strategy, which onCreate assigns before any resume.
        tracker.trackItemView(strategy)
    }
}

/*
 * Shows the main points web page through the WebPageActivity base. onCreate injects fields from
 * the component before the base sets up, and unlike the terms page it sets no action bar title.
 * getUrl builds the page address from the injected configuration and locale source.
 */
package com.privomex.points.ui

import android.os.Bundle
import androidx.activity.viewModels
import app.config.AppConfiguration
import app.config.AppInfo
import app.core.getProvided
import app.core.managedComponent
import injection.PointsWebComponent
import injection.PointsWebComponentFactory
import javax.inject.Inject
import app.locale2.LocaleSource
import urls.PointsUrls
import viewmodel.ViewModelFactory
import webpage.WebPageActivity
import webpage.WebPageViewModel

class PointsWebPageActivity : WebPageActivity() {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    override lateinit var appInfo: AppInfo

    @Inject
    lateinit var localeManager: LocaleSource

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override val viewModel: WebPageViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Same screen name as the terms page activity.
     */
    override val screenName: String = "AndroidPointsWeb"

    private val component: PointsWebComponent by managedComponent {
        PointsWebComponentFactory
            .builder()
            .create(
                applicationContext.getProvided(),
            )
    }

    // Dependencies are injected before super.onCreate runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Depends on injected fields, so it throws if called before component.inject has run.
     */
    override fun getUrl(): String {
        return PointsUrls
            .pointsUrl(
                appConfiguration = appConfiguration,
                localeSource = localeManager,
            )
    }

    companion object
}

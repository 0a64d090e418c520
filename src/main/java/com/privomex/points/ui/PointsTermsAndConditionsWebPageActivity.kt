/*
 * Shows the points terms and conditions as a web page through the WebPageActivity base. onCreate
 * first injects this activity's fields from the component, then lets the base set up, then sets
 * the action bar title and Up button. getUrl builds the page address from the injected
 * configuration and locale source.
 */
package com.privomex.points.ui

import android.os.Bundle
import androidx.activity.viewModels
import app.config.AppConfiguration
import app.config.AppInfo
import app.core.getProvided
import app.core.managedComponent
import injection.PointsComponentFactory
import injection.PointsTermsAndConditionsComponent
import javax.inject.Inject
import app.locale2.LocaleSource
import resources.R
import urls.PointsUrls
import viewmodel.ViewModelFactory
import webpage.WebPageActivity
import webpage.WebPageViewModel

class PointsTermsAndConditionsWebPageActivity : WebPageActivity() {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    override lateinit var appInfo: AppInfo

    @Inject
    lateinit var localeManager: LocaleSource

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The view model is created lazily on first access. The factory lambda reads viewModelFactory,
     * so touching viewModel before component.inject runs throws on the uninitialized lateinit
     * field.
     */
    override val viewModel: WebPageViewModel by viewModels {
        viewModelFactory
    }

    override val screenName: String = "AndroidPointsWeb"

    private val component: PointsTermsAndConditionsComponent by managedComponent {
        PointsComponentFactory
            .builder()
            .create(
                applicationContext.getProvided(),
            )
    }

    // Dependencies are injected before super.onCreate runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        super.onCreate(savedInstanceState)
        setupActionBar()
    }

    private fun setupActionBar() {
        // If the activity has no support action bar, run is skipped and no title or Up button is
        // set.
        supportActionBar?.run {
            setTitle(R.string.points_terms_and_conditions_title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun getUrl(): String {
        return PointsUrls
            .termsUrl(
                appConfiguration = appConfiguration,
                localeSource = localeManager,
            )
    }

    companion object
}

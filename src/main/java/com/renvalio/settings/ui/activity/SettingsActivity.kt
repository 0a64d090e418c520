/*
 * Hosts the settings navigation graph and keeps the toolbar title in step with it. onCreate sets
 * the layout, finds the NavHostFragment and makes the toolbar the action bar. It also builds the
 * AppBarConfiguration from the graph and adds a listener that retitles the toolbar per
 * destination. Up goes through NavigationUI first. The home item can instead finish with
 * RESULT_CANCELED.
 */
package com.renvalio.settings.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration

import com.renvalio.settings.R
import com.renvalio.account.R as LegacyWebOrchR

import app.core.managedComponent

import di.SettingsComponent

import navigation.shouldExitApp

class SettingsActivity : AppCompatActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var toolbar: Toolbar

    /**
     * Supplied by managedComponent, with ComponentFactory building it from this activity.
     */
    val component: SettingsComponent by managedComponent(ComponentFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_settings)

        // The cast throws if the fragment with this id is missing or is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment,
            ) as NavHostFragment
        val navController = navHostFragment.navController
        setupToolbar(navController)
    }

    private fun addDestinationListener(navController: NavController) {
        // Destinations not listed here keep the previous title, and each listed one also makes the
        // toolbar visible through the default argument.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.settingsFragment -> updateToolbar(R.string.settings_title_fragment_settings)
                R.id.accountCreditFragment -> updateToolbar(LegacyWebOrchR.string.title_account_credit)
                R.id.accountInfoFragment -> updateToolbar(LegacyWebOrchR.string.title_account_info)
                R.id.changePasswordFragment -> updateToolbar(LegacyWebOrchR.string.title_change_password)
            }
        }
    }

    private fun setupToolbar(navController: NavController) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Built from the graph, the start destination is the only top-level one. The fallback
        // always returns false, so the caller goes on to super.
        appBarConfiguration =
            AppBarConfiguration
                .Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { UpNavigationListener() }
                .build()

        // The toolbar must already be the support action bar here. The controller calls a new
        // listener at once for its current destination, and updateToolbar uses supportActionBar!!.
        addDestinationListener(navController)
    }

    private fun updateToolbar(
        @StringRes titleStringRes: Int,
        toolbarVisibility: ToolbarVisibility = ToolbarVisibility.VISIBLE,
    ) {
        supportActionBar!!.apply {
            setTitle(titleStringRes)
            when (toolbarVisibility) {
                ToolbarVisibility.VISIBLE -> {
                    toolbar.visibility = View.VISIBLE
                    show()
                }
                ToolbarVisibility.GONE -> {
                    toolbar.visibility = View.GONE
                    hide()
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // navigateUp returns false at the start destination, and then the default handling runs.
        return androidx.navigation.ui.NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(
                    R.id.nav_host_fragment,
                ) as NavHostFragment
            // When true, the activity closes with RESULT_CANCELED and the event is consumed.
            // Otherwise the default handling runs.
            if (navHostFragment.shouldExitApp()) {
                setResult(RESULT_CANCELED)
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private enum class ToolbarVisibility {
        VISIBLE, GONE
    }
}

/*
 * Hosts the settings screen. It builds a Dagger settings component on demand and provides it to
 * others through Provider, then injects itself from that component. It then lays out a Compose
 * bottom bar and wires the toolbar to the fragment navigation graph. When rerouteIfNotReady
 * returns true, onCreate returns early and skips all of this setup.
 */
package com.renvalio.bottomnavigation.settings.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import app.navigation.bottom.BottomNavigationOwner
import app.navigation.bottom.setNoAnimationTheme
import app.theme.JetTheme
import bottomnav.JetBottomNavigation
import settings.di.DaggerMainSettingsComponent as DaggerSettingsComponent
import settings.di.SettingsComponent
import settings.R
import startup.gate.rerouteIfNotReady
import viewmodel.ViewModelFactory
import javax.inject.Inject

class MainSettingsActivity : AppCompatActivity(), Provider<SettingsComponent> {

    /**
     * The component is built lazily on the first get(), from this activity and the component that
     * the application provides.
     */
    private val componentLazy: Lazy<SettingsComponent> = managedComponent {
        DaggerSettingsComponent.builder()
            .activity(this)
            .appComponent(application.getProvided())
            .build()
    }

    override fun get(): SettingsComponent = componentLazy.value

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // On a true result the rest of setup is skipped, and the lambda passes null rather than
        // the saved bundle.
        if (rerouteIfNotReady { super.onCreate(null) }) return

        get().inject(this)
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // views being inflated.
        setNoAnimationTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_settings)
        findViewById<ComposeView>(R.id.compose_bottom_bar).setContent {
            JetTheme {
                JetBottomNavigation(get = { viewModelFactory }, item = BottomNavigationOwner.Settings)
            }
        }
        val navController = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)
            .let { it as NavHostFragment }
            .navController
        // The graph's start destination is treated as top-level. With no drawer and a fallback
        // that returns false, navigating Up from that screen is reported as unhandled.
        val appBarNavConfig = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        findViewById<Toolbar>(R.id.toolbar)
            .setupWithNavController(navController, appBarNavConfig)
    }
}

package com.renvalio.notificationprefs.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import app.notificationprefs.ui.NotificationPreferenceViewModel
import app.notificationprefs.ui.NotificationPrefsViewModelFactory
import di.DaggerNotificationPreferencesComponent
import di.NotificationPreferencesComponent
import notificationprefs.R
import result.Result2
import viewmodel.AssistedSavedStateViewModelFactory
import javax.inject.Inject

/**
 * Hosts the notification preferences: loads the signed-in user's preferences into the switches'
 * file, then shows [NotificationPreferencesFragment], which shares this activity's view model and
 * saves each change; in one-app countries it loads the marketing subscription and shows
 * [NotificationPreferencesOneAppFragment].
 */
class NotificationPreferencesActivity : AppCompatActivity() {

    @Inject
    internal lateinit var viewModelFactory: NotificationPrefsViewModelFactory

    private val component: NotificationPreferencesComponent by managedComponent {
        DaggerNotificationPreferencesComponent.builder()
            .activity(this)
            .appComponent(applicationContext.getProvided<AppComponent>())
            .build()
    }

    private val viewModel by viewModels<NotificationPreferenceViewModel> {
        AssistedSavedStateViewModelFactory(this, factoryProducer = { viewModelFactory })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_preferences)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.notification_preferences_title)
            setNavigationOnClickListener { finish() }
        }
        val progress = findViewById<View>(R.id.notification_preferences_progress)
        val error = findViewById<View>(R.id.notification_preferences_error)

        viewModel.getLoading().observe(this) { loading ->
            progress.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.loadPreferences()
        // One-app countries load the marketing subscription and show its one switch instead.
        val oneApp = viewModel.isOneAppEnabled()
        val loaded = if (oneApp) viewModel.showOneAppPreferences else viewModel.showPreferences
        loaded.observe(this) { result ->
            when (result) {
                // The switches read the file the load has just written, so they are shown only now.
                is Result2.Success -> if (supportFragmentManager.findFragmentById(R.id.notification_preferences_container) == null) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.notification_preferences_container, if (oneApp) NotificationPreferencesOneAppFragment() else NotificationPreferencesFragment())
                        .commit()
                }
                is Result2.Failure -> error.visibility = View.VISIBLE
            }
        }
    }
}

package settings.di

import androidx.appcompat.app.AppCompatActivity
import app.core.AppComponent
import com.renvalio.bottomnavigation.settings.ui.MainSettingsActivity
import com.renvalio.bottomnavigation.settings.ui.MainSettingsFragment

/**
 * The settings tab: its activity and start fragment. Builder needs the host activity and the app
 * component before build is called.
 */
interface SettingsComponent {

    fun inject(activity: MainSettingsActivity)

    fun inject(fragment: MainSettingsFragment)

    interface Builder {

        fun activity(activity: AppCompatActivity): Builder

        fun appComponent(appComponent: AppComponent): Builder

        fun build(): SettingsComponent
    }
}

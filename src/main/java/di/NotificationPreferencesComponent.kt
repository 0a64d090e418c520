package di

import androidx.fragment.app.FragmentActivity
import app.core.AppComponent
import com.renvalio.notificationprefs.ui.NotificationPreferencesActivity
import com.renvalio.notificationprefs.ui.NotificationPreferencesFragment
import com.renvalio.notificationprefs.ui.NotificationPreferencesOneAppFragment

/**
 * The notification preferences screen: its host activity and the switches' fragment. Builder
 * needs the activity and the app component before build is called.
 */
interface NotificationPreferencesComponent {

    fun inject(activity: NotificationPreferencesActivity)

    fun inject(fragment: NotificationPreferencesFragment)

    fun inject(fragment: NotificationPreferencesOneAppFragment)

    interface Builder {

        fun activity(activity: FragmentActivity): Builder

        fun appComponent(appComponent: AppComponent): Builder

        fun build(): NotificationPreferencesComponent
    }
}

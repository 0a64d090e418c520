package navigator

import android.app.Activity
import app.navigation.Destination
import app.navigation.Navigator

/** Opens the screens outside the settings nav graph that the legacy settings list leads to. */
class SettingsNavigator(private val navigator: Navigator) {

    fun navigate(activity: Activity, destination: Destination) = navigator.navigate(activity, destination)
}

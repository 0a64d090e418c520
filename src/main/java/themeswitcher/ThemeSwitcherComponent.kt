package themeswitcher

import app.core.AppComponent
import com.renvalio.appsupport.theme.ThemeSwitcherFragment

/**
 * The theme switcher's component, built from the app's component.
 */
interface ThemeSwitcherComponent {

    fun inject(fragment: ThemeSwitcherFragment)

    fun interface Factory {
        fun create(appComponent: AppComponent): ThemeSwitcherComponent
    }
}

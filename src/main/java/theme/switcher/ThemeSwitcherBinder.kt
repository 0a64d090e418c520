/*
 * Binds a ThemeSwitcherFragment. The nested factory builds a binder from the AppComponent, and
 * bind is then called with the fragment.
 */
package theme.switcher

import app.core.AppComponent
import com.renvalio.themeswitcher.ThemeSwitcherFragment

interface ThemeSwitcherBinder {

    interface ThemeSwitcherBinderFactory {
        fun create(container: AppComponent): ThemeSwitcherBinder
    }

    fun bind(view: ThemeSwitcherFragment)
}

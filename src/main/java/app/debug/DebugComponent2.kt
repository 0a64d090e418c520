/*
 * Declares an injector for DebugFragment and a fluent builder. Each setter returns the builder so
 * calls chain, taking the AppComponent and the PreferenceFragmentCompat before build() produces
 * the component.
 */
package app.debug

import androidx.preference.PreferenceFragmentCompat
import app.core.AppComponent
import com.renvalio.debug.DebugFragment

interface DebugComponent {
    fun inject(debugFragment: DebugFragment)

    interface DebugComponentBuilder {
        fun setContainer(container: AppComponent): DebugComponentBuilder

        fun setPreferenceFragment(preferenceFragment: PreferenceFragmentCompat): DebugComponentBuilder

        fun build(): DebugComponent
    }
}

/*
 * Dagger component for the help screen: it takes bindings from AppComponent, binds the host
 * Activity as an instance, and injects only HelpFragment.
 */
package com.renvalio.help

import android.app.Activity
import app.core.AppComponent
import dagger.BindsInstance
import dagger.Component

@Component(
    dependencies = [AppComponent::class]
)
interface HelpComponent {
    fun inject(helpFragment: HelpFragment)

    @Component.Builder
    interface Builder {
        fun activity(@BindsInstance activity: Activity): Builder
        fun container(container: AppComponent): Builder
        fun build(): HelpComponent
    }
}

/*
 * Component interface: its Builder takes an AppComponent and an Activity, then build() yields a
 * component that injects LanraLiaActivity.
 */
package app.miritra

import android.app.Activity
import app.core.AppComponent
import com.renvalio.lanralia.ui.LanraLiaActivity

interface LanraLiaComponent {
    fun inject(activity: LanraLiaActivity)

    interface Builder {
        fun withContainer(container: AppComponent): Builder
        fun withActivity(activity: Activity): Builder
        fun build(): LanraLiaComponent
    }
}

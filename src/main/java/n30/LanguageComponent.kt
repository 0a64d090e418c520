package n30

import android.app.Activity
import app.core.AppComponent
import com.renvalio.language.ui.LanguageActivity

/**
 * Builder needs the host activity and the app component before build is called.
 */
interface LanguageComponent {

    fun inject(languageActivity: LanguageActivity)

    interface Builder {

        fun activity(activity: Activity): Builder

        fun appComponent(appComponent: AppComponent): Builder

        fun build(): LanguageComponent
    }
}

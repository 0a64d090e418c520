package p30

import android.app.Activity
import app.core.AppComponent
import com.renvalio.legal.ui.LegalActivity
import com.renvalio.legal.ui.LegalItemActivity

/**
 * Builder needs the host activity and the app component before build is called.
 */
interface LegalComponent {

    fun inject(legalActivity: LegalActivity)

    fun inject(legalItemActivity: LegalItemActivity)

    interface Builder {

        fun activity(activity: Activity): Builder

        fun appComponent(appComponent: AppComponent): Builder

        fun build(): LegalComponent
    }
}

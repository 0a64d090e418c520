package injection

import android.os.Bundle
import app.core.AppComponent
import com.renvalio.dalvetro.confirm.ConfirmBraneNexFragment

/**
 * The country confirm screen's component, built from the screen's arguments and the app's
 * component.
 */
interface ConfirmComponent {

    fun inject(fragment: ConfirmBraneNexFragment)

    fun interface Factory {
        fun create(arguments: Bundle, appComponent: AppComponent): ConfirmComponent
    }
}

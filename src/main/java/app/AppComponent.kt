package app

import com.renvalio.app.JEApplication

/**
 * The running application's component, for the classes that reach it as app.AppComponent.get().
 */
object AppComponent {

    @JvmStatic
    fun get(): app.core.AppComponent = JEApplication.component()
}

package componentdi

import com.renvalio.app.JEApplication

/**
 * The running application's [app.core.AppComponent], for the screens that look it up rather than
 * being handed it.
 */
object AppComponent {

    fun instance(): app.core.AppComponent = JEApplication.component()
}

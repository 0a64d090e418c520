/*
 * Restarts the app by sending this package's launch intent through the navigator as a new task
 * tagged with SeoParams(seoName).
 */
package app.launch

import androidx.appcompat.app.AppCompatActivity
import app.intent.lazyIntent
import app.intent.withNewTask
import app.intent.withSeoParams
import app.navigation.Navigator
import app.seo.SeoParams

class AppRestarter(
  private val context: AppCompatActivity,
  private val navigator: Navigator,
  private val seoName: String
) {

  fun restartApp() {
    val packageManager = context.packageManager
    val intent = packageManager.getLaunchIntentForPackage(context.packageName)
    // If the package manager has no launch intent for this package, nothing happens.
    if (intent != null) {
      navigator.navigate(context, withSeoParams(withNewTask(lazyIntent { intent }), SeoParams(seoName)))
    }
  }
}

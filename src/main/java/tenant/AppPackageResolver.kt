package tenant

import app.config.Country
import app.config.toPackageId

/**
 * The store package of an app: this app's own, or the app of the selected [country]'s tenant when
 * it is another one.
 */
class AppPackageResolver(private val country: Country) {

    fun resolve(packageName: String, sameTenant: Boolean): String =
        if (sameTenant) packageName else country.toPackageId()
}

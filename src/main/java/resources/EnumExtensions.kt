/*
 * Gives Country constants their name in lowercase, independent of the device locale.
 */
package resources

import app.config.Country
import java.util.Locale

val Country.lowercaseName: String
    get() = name.lowercase(Locale.ROOT)

fun Country.lowercaseName(): String = lowercaseName

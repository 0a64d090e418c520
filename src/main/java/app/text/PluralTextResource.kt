/*
 * A text resource that names a plurals resource and the quantity that picks its plural form.
 */
package app.text

import androidx.annotation.PluralsRes

public data class PluralTextResource(@PluralsRes val id: Int, val quantity: Int) : TextResource()

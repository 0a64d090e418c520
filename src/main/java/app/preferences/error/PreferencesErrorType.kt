/*
 * Defines the error states for failed preference updates under the ErrorState contract. Each state
 * has a numeric id and string resources for its title and description.
 */
package app.preferences.error

import androidx.annotation.StringRes
import app.error.ErrorState
import app.preferences.R
import java.util.Locale

enum class PreferencesErrorType(
    override val id: Int,
    @StringRes override val title: Int,
    @StringRes override val description: Int
) : ErrorState {
    ERROR_UPDATING_PREFERENCES_UK(
        id = 70000,
        title = R.string.error_generic_title,
        description = R.string.error_generic_description,
    ),
    ERROR_UPDATING_PREFERENCES_INTL(
        id = 70001,
        title = R.string.error_generic_title,
        description = R.string.error_generic_description,
    ),

    ;

    /**
     * Locale.ROOT keeps the digits the same on every device, so the first entry prints as "Error
     * type : 70000".
     */
    override fun toString(): String = "Error type : %d".format(Locale.ROOT, id)
}

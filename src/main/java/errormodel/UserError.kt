package errormodel

import androidx.annotation.StringRes

/**
 * An error as the user is told of it: a title and a description, each a string resource.
 */
data class UserError(
    @StringRes val title: Int,
    @StringRes val description: Int
)

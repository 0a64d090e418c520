/*
 * Maps each corner size to a theme attribute; getOrNone returns this size when the condition holds
 * and NONE otherwise.
 */
package app.contentcards2

import androidx.annotation.AttrRes
import app.resource.R

internal enum class CornerRadius(@AttrRes val radiusAttribute: Int) {
    NONE(R.attr.jetRadiusRoundedNone),
    SMALL(R.attr.jetRadiusRoundedA),
    MEDIUM(R.attr.jetRadiusRoundedB),
    LARGE(R.attr.jetRadiusRoundedC),
    XLARGE(R.attr.jetRadiusRoundedD);

    fun getOrNone(condition: Boolean) =
        if (condition) this else NONE
}

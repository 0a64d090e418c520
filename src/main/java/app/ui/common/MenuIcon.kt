/*
 * Describes how menu product icons look, as a sealed set of data classes. Each carries a drawable,
 * a color token, an ImageLoader size and a content description, with defaults so callers can
 * create one without arguments.
 */
package app.ui.common

import androidx.annotation.DrawableRes
import app.image.ImageLoader
import app.res.MenuStrings
import app.resource.ColorTokens
import app.resources.DrawableIds

/**
 * A class responsible for capturing appearances of different menu product icons.
 */
sealed class MenuIcon {
    data class AgeRestrictedIcon(
        @DrawableRes override val drawable: Int = DrawableIds.ic_pie_agelimit_over_18_filled,
        override val color: Int = ColorTokens.jetColorContentDefault,
        override val size: ImageLoader.IconSize = ImageLoader.IconSize.MEDIUM,
        override val description: Int = MenuStrings.alcohol_badge_content_description
    ) : MenuIcon()

    data class InfoIcon(
        @DrawableRes override val drawable: Int = DrawableIds.ic_pie_alert_info_info_circle,
        override val color: Int = ColorTokens.jetColorContentDefault,
        override val size: ImageLoader.IconSize = ImageLoader.IconSize.MEDIUM,
        override val description: Int = MenuStrings.product_info_title
    ) : MenuIcon()

    /**
     * drawable and description hold resource ids, and color holds a ColorTokens value, not a
     * resolved color.
     */
    abstract val drawable: Int
    abstract val color: Int
    abstract val size: ImageLoader.IconSize
    abstract val description: Int
}

/*
 * Holds a composable lambda that draws the large filled filter icon with a string-resource
 * description and the theme's filter tint, so callers can pass it as a ready-made slot.
 */
package app.search.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.DrawableResources
import resources.RestaurantStringIds
import app.theme.JetTheme

internal object RestaurantListHeaderComposables {

    val filterIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableResources.ic_pie_functionality_filters_filled_large),
            contentDescription = stringResource(id = RestaurantStringIds.filters_screen_icon_cd),
            tint = JetTheme.colors.filterIconTint
        )
    }
}

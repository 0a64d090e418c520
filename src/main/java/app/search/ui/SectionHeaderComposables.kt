/*
 * Holds composable lambdas for section-header slots: a 24 dp outlined search icon, and two
 * SectionHeader instances built from fixed sample data with no-op click handlers and the info icon
 * and highlight turned off. The search icon takes its accessibility description from a string
 * resource and its tint from JetTheme. Calling these lambdas re-reads those resources in the
 * caller's composition.
 */
package app.search.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.RestaurantStringIds
import app.theme.JetTheme
import display.state.RestaurantStatus

internal object SectionHeaderComposables {

    /**
     * The size is pinned to 24 dp here, so callers cannot resize the icon through this lambda.
     */
    val searchIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = stringResource(id = RestaurantStringIds.search_results_icon_cd),
            modifier = Modifier.size(24.dp),
            tint = JetTheme.colors.searchIconTint
        )
    }

    /**
     * Fixed sample state: the "Remove this filter" part is shown, the info icon and highlight are
     * off, and both click handlers do nothing.
     */
    val filterChipLambda: @Composable () -> Unit = {
        SectionHeader(
            onInfoIconClicked = {},
            clearFiltersAction = {},
            sectionHeaderData = SectionHeaderData(
                "1 open restaurant matching \"Burgers\" Remove this filter",
                "Remove this filter",
                RestaurantStatus.OPEN_RESTAURANTS
            ),
            showInfoIcon = false,
            isHighlighted = false
        )
    }

    /**
     * This passes the same text, removal label, status and flags as filterChipLambda, so both
     * lambdas draw an identical header.
     */
    val filterChipDismissLambda: @Composable () -> Unit = {
        SectionHeader(
            onInfoIconClicked = {},
            clearFiltersAction = {},
            sectionHeaderData = SectionHeaderData(
                "1 open restaurant matching \"Burgers\" Remove this filter",
                "Remove this filter",
                RestaurantStatus.OPEN_RESTAURANTS
            ),
            showInfoIcon = false,
            isHighlighted = false
        )
    }
}

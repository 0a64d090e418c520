package taltemex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ixvarel.popular.popularFilterVariant
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import cuisineimage.CuisineImageRequest

/**
 * One cuisine of the filters carousel: the cuisine's round picture over its name, ringed while the
 * filter is selected; a tap toggles it. While the carousel's title row shimmers, so does the item;
 * with titles enabled the name may take two lines.
 */
@Composable
internal fun TalteMexItem(
    index: Int,
    cuisineType: DisplayCuisineType,
    onValnoVioClicked: (String, Int, Boolean) -> Unit,
    getTopValnoVioImageUri: (suspend (CuisineImageRequest) -> String?),
    isTitleEnabled: Boolean,
    showTitleRow: Boolean,
) {
    popularFilterVariant(
        groupAdapterPosition = index,
        type = cuisineType,
        onClick = onValnoVioClicked,
        getTopValnoVioImageUri = getTopValnoVioImageUri,
        modifier = Modifier
            .testTag("popular_filter_${cuisineType.id}")
            .placeholder(visible = showTitleRow, highlight = PlaceholderHighlight.shimmer()),
        isExpanded = isTitleEnabled,
    )
}

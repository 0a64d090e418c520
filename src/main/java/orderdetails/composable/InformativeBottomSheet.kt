/*
 * Draws a full-width column on the theme background with four parts from top to bottom: a
 * right-aligned close button, a 180 dp illustration centred horizontally, a title and a body. The
 * illustration, title and body all come from resource ids in the ui model. The composable keeps no
 * state. The close button only passes its click on to onDismiss, so hiding the sheet is left to
 * the caller. Test tags on the column, the close button, the title and the body let UI tests find
 * each part.
 */
package orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.InformativeBottomSheetUiModel
import app.theme.AppTheme

/**
 * The "find out more" sheet of an order's status (a marketplace or pooled order): its
 * illustration, title and body, closed by the close button.
 */
@Composable
fun InformativeBottomSheet(
    uiModel: InformativeBottomSheetUiModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy puts the medium spacing between each pair of children, in addition to the medium
    // padding around the edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(AppTheme.spacings.medium)
            .testTag("informative_bottom_sheet"),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
    ) {
        // Arrangement.End pushes the close button to the right edge of the full-width row.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.testTag("informative_bottom_sheet_close_button"),
                content = InformativeBottomSheetSingletons.closeButtonLambda,
            )
        }
        // The illustration is decorative, so it has no content description. illustrationId must
        // name a vector drawable resource, because vectorResource parses it as a vector.
        Image(
            imageVector = ImageVector.vectorResource(id = uiModel.illustrationId),
            contentDescription = null,
            modifier = Modifier
                .size(180.dp)
                .align(Alignment.CenterHorizontally),
        )
        // title and body are string resource ids, resolved for the current locale and used without
        // format arguments.
        Text(
            text = stringResource(uiModel.title),
            modifier = Modifier.testTag("informative_bottom_sheet_title"),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.title,
        )
        Text(
            text = stringResource(uiModel.body),
            modifier = Modifier.testTag("informative_bottom_sheet_body"),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body,
        )
    }
}

/*
 * Draws a help-center banner as a full-width row on a subtle background, with a text column on the
 * left and a fixed 64 dp illustration on the right. The column shows the model's title and text
 * from string resources. Below them is a primary button whose label also comes from a resource.
 * Clicking the button calls the model's action with the current context.
 */
package orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.HelpCenterUiModel
import app.dialogs.primaryButton
import app.dropdown.Size2 as Size
import app.theme.AppTheme
import app.resources.DrawableIds

@Composable
fun OrderHelpCenterComponent(uiModel: HelpCenterUiModel, modifier: Modifier = Modifier) {
    // The context is read here, during composition, because the click lambda runs later outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    Row(
        modifier = modifier
            .background(AppTheme.colors.backgroundSubtle)
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacings.medium,
                vertical = AppTheme.spacings.large
            ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the column all the width left after the image and spacing, so long text
        // wraps instead of pushing the image out.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(uiModel.title),
                style = AppTheme.typography.heading

            )
            Spacer(modifier = Modifier.height(AppTheme.spacings.extraSmall))
            Text(
                text = stringResource(uiModel.text),
                style = AppTheme.typography.body
            )
            Spacer(modifier = Modifier.height(AppTheme.spacings.medium))
            primaryButton(
                onClick = { uiModel.action.invoke(context) },
                size = Size.MEDIUM,
                text = stringResource(uiModel.button)
            )
        }
        // Top alignment overrides the row's vertical centering for the image only. A null content
        // description leaves it unannounced by accessibility services.
        Image(
            imageVector = ImageVector.vectorResource(id = DrawableIds.img_pie_help_small),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .align(Alignment.Top)
        )
    }
}

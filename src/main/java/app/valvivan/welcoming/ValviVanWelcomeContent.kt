package app.valvivan.welcoming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.AppButton
import app.cyneza.RestaurantUiModel
import app.res.MenuStrings
import app.theme.JetTheme
import coil.compose.AsyncImage
import pie.components.ButtonVariant
import resources.R

/**
 * The welcome screens' body: the title, when there is one, over the hints and buttons.
 */
@Composable
internal fun ValviVanWelcomeContentHolder(
    title: String?,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(JetTheme.spacings.spacing16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (!title.isNullOrEmpty()) {
            Text(text = title, style = JetTheme.typography.heading)
            Spacer(Modifier.height(JetTheme.spacings.spacing16))
        }
        content()
    }
}

/**
 * The top row of the create-group screen, with the close button at its end.
 */
@Composable
internal fun CloseButtonHeader(onClose: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        IconButton(onClick = onClose) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(MenuStrings.group_ordering_create_group_back_button_content_description),
                tint = JetTheme.colors.iconDefault,
            )
        }
    }
}

/**
 * The top row of the join-group screen; its close button calls [onTitleSuffixClick].
 */
@Composable
internal fun ValviVanWelcomeHeader(onTitleSuffixClick: () -> Unit) = CloseButtonHeader(onTitleSuffixClick)

/**
 * The restaurant of the group order, logo and name, once its menu is known.
 */
@Composable
internal fun ValviVanHintHeader(restaurant: RestaurantUiModel?) {
    if (restaurant == null) return
    Row(
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.spacing16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(model = restaurant.logoUrl, contentDescription = null, modifier = Modifier.size(48.dp))
        Text(text = restaurant.name, style = JetTheme.typography.title)
    }
}

/**
 * The learn-more sheet of the create-group screen; its button closes it.
 */
@Composable
internal fun DismissSheetContent(onDismiss: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(JetTheme.spacings.spacing16)) {
        AppButton(
            text = stringResource(R.string.group_ordering_order_created_action_got_it),
            variant = ButtonVariant.Primary,
            onClick = onDismiss,
        )
    }
}

/**
 * The learn-more sheet of the join-group screen.
 */
@Composable
internal fun ValviVanJoinGroupBottomSheet(onDismiss: () -> Unit) = DismissSheetContent(onDismiss)

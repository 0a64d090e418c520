/*
 * Renders a sign-up banner entirely from a SignUpContent model: a header image, a title, a
 * description and an underlined read-more link, stacked inside a rounded card. The outer box
 * supplies the surface background and the spacing around the card. The inner column paints the
 * container color and clips to the medium shape. Only the read-more text reacts to taps, and it
 * runs the action held by the model. Test tags on the banner and on each text let UI tests locate
 * them.
 */
package orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.bottomsheet.SignUpContent
import app.theme.AppTheme

/**
 * The caller's modifier is applied first, before this banner's own width, background and padding,
 * so the caller's modifiers wrap around the whole banner.
 */
@Composable
fun BrandSignupComponent(
    uiModel: SignUpContent,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface)
            .padding(
                horizontal = AppTheme.spacings.medium,
                vertical = AppTheme.spacings.small
            )
            .testTag("orders_brand_signup_banner"),
        contentAlignment = Alignment.TopStart
    ) {
        // The background is drawn with the medium shape and the content is then clipped to that
        // same shape, so the header image's corners follow the card's rounded corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surfaceContainer, AppTheme.shapes.medium)
                .clip(AppTheme.shapes.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The image has no padding and sits flush with the card's edges. Its content
            // description is null, so accessibility services skip it.
            Image(painter = painterResource(uiModel.headerImageResource), contentDescription = null)

            // Only the texts below are padded horizontally. The image above keeps the full card
            // width.
            Spacer(modifier = Modifier.height(AppTheme.spacings.medium))
            Text(
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacings.medium)
                    .testTag("orders_brand_signup_banner_title"),
                text = uiModel.title,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(AppTheme.spacings.large))
            Text(
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacings.medium)
                    .testTag("orders_brand_signup_banner_description"),
                text = uiModel.description,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(AppTheme.spacings.large))
            // clickable comes before padding, so the touch area also covers the padding around the
            // link text, not just the glyphs.
            Text(
                modifier = Modifier
                    .clickable {
                        // Runs the model's callback. The label is a string resource id resolved
                        // below, whereas title and description are shown as given.
                        uiModel.readMoreAction.action.invoke()
                    }
                    .padding(
                        start = AppTheme.spacings.medium,
                        end = AppTheme.spacings.medium,
                        bottom = AppTheme.spacings.medium
                    )
                    .testTag("orders_brand_signup_banner_read_more"),
                text = stringResource(uiModel.readMoreAction.label),
                color = AppTheme.colors.onSurface,
                textDecoration = TextDecoration.Underline,
                style = AppTheme.typography.bodyLink
            )
        }
    }
}

/*
 * Renders a full-screen error state with an illustration, a title, a message and a retry button
 * that calls the caller's onRetry. GenericErrorScreen picks a layout from the current orientation.
 * In portrait it stacks the image above the text by passing it into ErrorDescription's rowContent
 * slot. In any other orientation, ErrorLandscape puts the image beside the text. Both layouts draw
 * the same ErrorContent fields, and SomethingWentWrongError fills that content from app resources
 * before handing it on.
 */
package ui.genericerror

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.dialogs.primaryButton
import app.dropdown.Size2
import app.theme.JetTheme
import fm.R

@Composable
fun GenericErrorScreen(
    content: ErrorContent,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(JetTheme.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        val configuration = LocalConfiguration.current
        // Only an exact portrait value picks the stacked layout, so landscape or an undefined
        // orientation falls through to the side-by-side row.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait keeps the default centered text and injects the image as the column's first
            // child, so the column's horizontal alignment centers it above the title.
            ErrorDescription(
                content = content,
                onRetry = onRetry,
                modifier = Modifier.align(Alignment.TopCenter),
                rowContent = {
                    ErrorIllustration(content)
                }
            )
        } else {
            // The row is centered at the top of the box, and the description inside it gets no
            // modifier of its own, so its only width limit is the 360dp cap.
            ErrorLandscape(
                content = content,
                onRetry = onRetry,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

@Composable
private fun ErrorLandscape(
    content: ErrorContent,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ErrorIllustration(content)
        // Start alignment lines the title and message up next to the image on their left, and
        // rowContent stays empty so the image is not drawn twice.
        ErrorDescription(
            content = content,
            onRetry = onRetry,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
private fun ErrorIllustration(content: ErrorContent) {
    // A null content description makes accessibility services treat the 140dp image as decorative,
    // so the title and message carry the meaning.
    Image(
        modifier = Modifier.size(140.dp),
        painter = painterResource(content.imageRes),
        contentDescription = null
    )
}

@Composable
private fun ErrorDescription(
    content: ErrorContent,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
    rowContent: @Composable () -> Unit = {}
) {
    // The width is capped at 360dp before padding, so the content area is at most 360 - 2 × 16 =
    // 328dp wide; the texts and button fill that width, which is why textAlign decides where short
    // lines sit.
    Column(
        modifier = modifier
            .widthIn(max = 360.dp)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // rowContent is emitted first so the portrait image leads the stack, and the default empty
        // lambda adds no child.
        rowContent()

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = content.title,
            style = JetTheme.typography.title,
            textAlign = textAlign,
            color = JetTheme.colors.primaryText
        )

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = content.message,
            style = JetTheme.typography.body,
            textAlign = textAlign,
            color = JetTheme.colors.primaryText
        )

        // The button forwards onRetry unchanged, and this screen keeps no state, so what a retry
        // does is up to the caller.
        primaryButton(
            text = content.retryLabel,
            onClick = onRetry,
            modifier = Modifier.fillMaxWidth(),
            size = Size2.SMALL
        )
    }
}

@Composable
fun SomethingWentWrongError(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // stringResource resolves the texts during composition, so they follow the current locale, and
    // only the callback and modifier come from the caller.
    val content = ErrorContent(
        imageRes = DrawableIds.img_pie_something_went_wrong_2_large,
        title = stringResource(R.string.rewards_shared_error_api_title),
        message = stringResource(R.string.rewards_shared_error_api_message),
        retryLabel = stringResource(R.string.rewards_shared_error_retry)
    )

    GenericErrorScreen(
        content = content,
        onRetry = onRetry,
        modifier = modifier
    )
}

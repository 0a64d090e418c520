/*
 * Compose content for the sheet shown after ID verification fails: one shared body and two
 * wrappers that fill in the under-age texts or the out-of-tries texts. The caller owns the
 * SheetHandle. Each button first hides the sheet in a coroutine from rememberCoroutineScope and
 * runs its action only when that coroutine completes. The out-of-tries wrapper passes no retry
 * action, so its sheet offers only close.
 */
package idverificationerrors

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import valvivan.SheetHandle
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import checkout.R
import kotlinx.coroutines.launch

/**
 * Body of the sheet shown when ID verification did not succeed: a title, a message, "try again"
 * when [onRetry] is given, and "close". Each button first hides the sheet, then runs its action.
 */
@Composable
fun IdVerificationErrorSheet(
    title: String,
    message: String,
    modifier: Modifier,
    state: SheetHandle,
    onRetry: (() -> Unit)?,
    onClose: () -> Unit,
) {
    // The scope belongs to this composition, so a hide still running when the sheet leaves
    // composition is cancelled.
    val scope = rememberCoroutineScope()
    // testTag gives the sheet and its buttons stable ids for Compose UI tests.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .testTag("id_verification_error_sheet"),
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 8.dp),
            color = JetTheme.colors.text,
            style = JetTheme.typography.heading,
        )
        Text(
            text = message,
            modifier = Modifier.padding(bottom = 24.dp),
            color = JetTheme.colors.text,
            style = JetTheme.typography.body,
        )
        if (onRetry != null) {
            // invokeOnCompletion fires on any completion, cancellation included. onRetry therefore
            // runs after the hide finishes and also when the hide is cancelled.
            Button(
                onClick = { scope.launch { state.hide() }.invokeOnCompletion { onRetry() } },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
                    .testTag("button_id_verification_retry"),
            ) {
                Text(stringResource(R.string.checkout_id_verification_error_retry))
            }
        }
        // Close always shows and keeps the same order: hide first, then act.
        OutlinedButton(
            onClick = { scope.launch { state.hide() }.invokeOnCompletion { onClose() } },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("button_id_verification_close"),
        ) {
            Text(stringResource(R.string.checkout_id_verification_error_close))
        }
    }
}

/** The customer's ID shows they are under the age the order's restricted items need. */
@Composable
fun UnderAgeErrorContent(
    modifier: Modifier,
    state: SheetHandle,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    // onRetry is required here, so the under-age sheet always offers try again.
    IdVerificationErrorSheet(
        title = stringResource(R.string.checkout_id_verification_under_age_title),
        message = stringResource(R.string.checkout_id_verification_under_age_message),
        modifier = modifier,
        state = state,
        onRetry = onRetry,
        onClose = onClose,
    )
}

/** No tries are left, so the sheet offers only to close. */
@Composable
fun TriesLimitReachedContent(
    modifier: Modifier,
    state: SheetHandle,
    onClose: () -> Unit,
) {
    // Passing null for onRetry removes the try-again button.
    IdVerificationErrorSheet(
        title = stringResource(R.string.checkout_id_verification_tries_limit_title),
        message = stringResource(R.string.checkout_id_verification_tries_limit_message),
        modifier = modifier,
        state = state,
        onRetry = null,
        onClose = onClose,
    )
}

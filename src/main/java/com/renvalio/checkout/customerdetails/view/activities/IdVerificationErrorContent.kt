package com.renvalio.checkout.customerdetails.view.activities

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import valvivan.SheetHandle
import androidx.compose.ui.res.stringResource
import checkout.R
import idverificationerrors.IdVerificationErrorSheet

/**
 * The ID could not be checked (the token, the document or the verification SDK failed); the
 * customer can try again or close.
 */
@Composable
fun IdVerificationErrorContent(
    modifier: Modifier,
    state: SheetHandle,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    IdVerificationErrorSheet(
        title = stringResource(R.string.checkout_id_verification_failed_title),
        message = stringResource(R.string.checkout_id_verification_failed_message),
        modifier = modifier,
        state = state,
        onRetry = onRetry,
        onClose = onClose,
    )
}

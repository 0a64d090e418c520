/*
 * Holds two composable lambdas that draw the Email and Password labels in the theme's primary body
 * text style.
 */
package assistant.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTheme

object LoginMessageSingletons {
    /**
     * Built once with the object, so every caller shares this same lambda instance.
     */
    val emailFieldLambda: @Composable () -> Unit = {
        Text(
            text = "Email",
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
        )
    }

    val passwordFieldLambda: @Composable () -> Unit = {
        Text(
            text = "Password",
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
        )
    }
}

/*
 * Provides two composable lambdas; consentComposable renders titleComposable inside AppTheme so
 * the title picks up the app theme.
 */
package app.notificationprefs.ui

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import b1.q0_2
import x3.h_2

object NotificationPrefsComposables {
    val titleComposable: @Composable () -> Unit = {
        q0_2.a(t_2.s(Modifier, h_2.l(0)))
    }

    val consentComposable: @Composable () -> Unit = {
        AppTheme {
            titleComposable()
        }
    }
}

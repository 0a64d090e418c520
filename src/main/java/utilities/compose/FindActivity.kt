package utilities.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The activity hosting this composition.
 */
@Composable
fun findActivity(): Activity = app.navigation.bottom.findActivity(LocalContext.current)

/*
 * Holds composable lambdas created once as properties of an internal object, so the same function
 * instances are reused wherever they are passed. One draws a small StateProvider in the theme's
 * primary and secondary colors. The other shows an error-state TextInputField with fixed sample
 * text and icons inside a red Box. Both read theme values or resources only when invoked, so they
 * must run inside composition.
 */
package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import app.theme.AppTheme

internal object TextInputSingletons {

    /**
     * Ignores the given modifier and shows a small element in two theme colors.
     */
    val smallTextInputContent: @Composable (Modifier) -> Unit = {
        StateProvider(
            color = AppTheme.colors.primaryColor,
            secondaryColor = AppTheme.colors.secondaryColor,
            size = ComponentSize.SMALL
        )
    }

    /**
     * Sample surname text field on a colored background.
     */
    val surnameFieldContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(Color.Red),
            contentAlignment = Alignment.TopStart
        ) {
            // Every edit passed to onValueChange is dropped, and value is rebuilt as an empty
            // TextFieldValue on each composition. The leading and trailing icons load the same
            // vector resource.
            TextInputField(
                value = TextFieldValue(""),
                onValueChange = {},
                label = "Surname",
                isError = true,
                maxLength = 20,
                placeholder = "Enter your name some quite",
                errorMessage = "Invalid Name",
                leadingIcon = ImageVector.vectorResource(R.drawable.ic_pie_functionality_settings_filled_large),
                trailingIcon = ImageVector.vectorResource(R.drawable.ic_pie_functionality_settings_filled_large)
            )
        }
    }
}

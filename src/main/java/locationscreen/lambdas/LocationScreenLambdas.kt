/*
 * Provides ready-made composable lambdas for a location screen. One draws an image scaled to the
 * width of its BoxWithConstraints. The others render ZalleFenQuery.Keyboard in fixed
 * configurations whose key and backspace callbacks do nothing. The keyboard lambdas differ only in
 * isFullAlphabet and in whether ButtonOptions enables the buttons, and one wraps another in
 * AppTheme.
 */
package locationscreen.lambdas

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.AppTheme
import keypad.ButtonOptions

/**
 * Holds every lambda for LocationScreen.kt
 */
internal object LocationScreenLambdas { val boxWithConstraintsLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
    // The image is only shown when there is enough room for it
    if (maxWidth >= 56.dp) {
        val painter = painterResource(DrawableIds.iconography_jet_looking_glass)
        // The image side is maxWidth divided by 1.5, so a 120.dp box gives an 80.dp image.
        val modifier = Modifier.size(maxWidth / 1.5f).align(Alignment.b())

        // Bottom padding is a tenth of the width left over beside the image: for 120.dp that is
        // (120 − 80) / 10 = 4.dp, and at the 56.dp minimum it is about 1.87.dp.
        val weight = (maxWidth - (maxWidth / 1.5f)) / 10f
        // contentDescription is null, so accessibility services get no label for the image. The
        // test tag lets UI tests find it, and the padding is clamped so it is never negative.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier.padding(bottom = if (weight > 0.dp) weight else 0.dp).testTag("TAG_LOCATION_IMAGE")
        )
    }
}
val lambda2 = @Composable {
    // Reduced keyboard (isFullAlphabet false) with enabled buttons; key presses and backspace are
    // ignored.
    ZalleFenQuery.Keyboard(
        isFullAlphabet = false,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda3 = @Composable {
    // Same reduced keyboard, but with its buttons disabled.
    ZalleFenQuery.Keyboard(
        isFullAlphabet = false,
        buttonOptions = ButtonOptions(isEnabled = false),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda4 = @Composable {
    ZalleFenQuery.Keyboard(
        isFullAlphabet = false,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda5 = @Composable {
    // Wraps lambda4 in AppTheme, so the same enabled reduced keyboard is drawn with the app theme
    // applied; the other lambdas apply no theme themselves.
    AppTheme(content = lambda4)
}
val lambda6 = @Composable {
    ZalleFenQuery.Keyboard(
        isFullAlphabet = false,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda7 = @Composable {
    ZalleFenQuery.Keyboard(
        isFullAlphabet = false,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda8 = @Composable {
    ZalleFenQuery.Keyboard(
        isFullAlphabet = false,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda9 = @Composable {
    // Full-alphabet keyboard with enabled buttons and ignored input.
    ZalleFenQuery.Keyboard(
        isFullAlphabet = true,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda10 = @Composable {
    // Full-alphabet keyboard with disabled buttons, the full-alphabet counterpart of lambda3.
    ZalleFenQuery.Keyboard(
        isFullAlphabet = true,
        buttonOptions = ButtonOptions(isEnabled = false),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda11 = @Composable {
    ZalleFenQuery.Keyboard(
        isFullAlphabet = false,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda12 = @Composable {
    ZalleFenQuery.Keyboard(
        isFullAlphabet = true,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda13 = @Composable {
    ZalleFenQuery.Keyboard(
        isFullAlphabet = true,
        buttonOptions = ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
val lambda14 = @Composable {
    // ButtonOptions is passed by position here, so it binds to Keyboard's second parameter, while
    // the other lambdas name it.
    ZalleFenQuery.Keyboard(
        isFullAlphabet = true,
        ButtonOptions(isEnabled = true),
        onKeyPressed = {},
        onBackspace = {},
        modifier = Modifier
    )
}
}

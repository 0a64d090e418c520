/*
 * Renders an icon-only button whose colors, ripple, border, dimensions and spinner all come from
 * PieIconButtonTokens, keyed by variant, size and state. PieIconButton provides the ripple theme
 * and content color, and builds a clickable modifier wrapped with iconButton semantics. Inside a
 * centered Box it places a token-sized Surface. IconBody draws that Surface's content, crossfading
 * between a spinner while Loading and the icon otherwise. onClick is reached only while the state
 * is Enabled.
 */
package pie.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import pie.semantics.iconButton
import pie.semantics.tokenSemantics
import pie.utils.emptyClickAction

/**
 * The outer modifier holds the touch target and click handling, while the drawn Surface is sized
 * separately by PieIconButtonTokens.size, so the clickable area can be larger than the visible
 * button.
 */
@Composable
public fun PieIconButton(
    icon: IconSource.PlainIconSource,
    variant: ButtonVariant,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
    state: ButtonState = ButtonState.Enabled,
    onClick: () -> Unit = {},
) {
    // The background, the icon tint and the provided content color all read from this single
    // lookup.
    val colors = PieIconButtonTokens.colors(state, variant)

    // Provided before the clickable modifier is built, so the ripple and the Surface content pick
    // up variant-specific values.
    CompositionLocalProvider(
        LocalRippleTheme provides PieIconButtonTokens.rippleTheme(variant),
        LocalContentColor provides colors.iconColor.value,
    ) {
        // Remembered so press state survives recomposition and stays tied to the ripple below.
        val interactionSource = remember { MutableInteractionSource() }
        // minimumInteractiveComponentSize comes before clickable, so the enlarged area also reacts
        // to touch. The ripple is unbounded with a size-dependent radius. Any non-Enabled state
        // disables clickable and swaps onClick for emptyClickAction, so the callback is never
        // reached while loading.
        val modifier =
            iconButton(
                modifier =
                    modifier.minimumInteractiveComponentSize().clickable(
                        interactionSource,
                        rememberRipple(
                            bounded = false,
                            radius = PieIconButtonTokens.rippleRadius(size),
                        ),
                        enabled = state is ButtonState.Enabled,
                        role = Role.Button,
                        onClick = if (state is ButtonState.Enabled) onClick else emptyClickAction(),
                    ),
                icon = icon,
                size = size,
                state = state,
                variant = variant,
            )

        // Centers the fixed-size Surface inside the possibly larger touch target.
        Box(modifier, contentAlignment = Alignment.Center) {
            // Outlined version of the button needs the border
            // around the Surface, instead of around the inner
            // composable.

            Surface(
                modifier = Modifier.size(PieIconButtonTokens.size(size)),
                shape = PieIconButtonTokens.shape,
                color = colors.backgroundColor.value,
                border =
                    PieIconButtonTokens.outlineBorder(
                        state = state,
                        variant = variant,
                    ),
            ) {
                // The Surface already supplies shape, background and border, so IconBody draws
                // only the foreground.
                IconBody(
                    colors = colors,
                    icon = icon,
                    size = size,
                    state = state,
                    variant = variant,
                )
            }
        }
    }
}

@Composable
private fun IconBody(
    colors: IconButtonColors,
    icon: IconSource,
    size: ButtonSize,
    state: ButtonState,
    variant: ButtonVariant,
) {
    // Keyed on a Boolean rather than the state object. Enabled to Loading fades, but Loading("a")
    // to Loading("b") maps true to true and does not retrigger the animation.
    Crossfade(
        targetState = state is ButtonState.Loading,
        label = "IconButton",
    ) { loading ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (loading) {
                // The spinner's size and variant are mapped from the button's own size and
                // variant, and the test tag marks the loading branch.
                PieSpinner(
                    size = PieIconButtonTokens.spinnerSize(size),
                    variant = PieIconButtonTokens.spinnerVariant(variant),
                    modifier =
                        Modifier.testTag("Pie::IconButton::Loading"),
                )
            } else {
                // The tint is passed explicitly using the same color provided as
                // LocalContentColor. The icon is sized from iconSize rather than the Surface size
                // and carries its resource id as token semantics.
                Icon(
                    ImageVector.vectorResource(icon.id),
                    contentDescription = null,
                    modifier =
                        tokenSemantics(
                            modifier =
                                Modifier.size(
                                    PieIconButtonTokens.iconSize(size),
                                ),
                            iconToken = icon.id,
                        ).testTag("Pie::IconButton::Icon"),
                    tint = colors.iconColor.value,
                )
            }
        }
    }
}

/*
 * Draws a design-system button whose colours, sizes, padding, shape and ripple all come from
 * ButtonTokens, keyed by size, state and variant. PieButton is the public entry point. It fixes
 * the height, applies the width mode and button semantics, provides a ripple theme for the
 * variant, and passes everything to Skeleton. Skeleton picks a Material Button, OutlinedButton or
 * TextButton for the variant and renders Body inside it. Body lays out the label and an optional
 * icon, and supplies a spinner as alternate content, chosen by a condition that is true only in
 * LoadingState.
 */
package pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import minwidth.AnimatedAlternateContent
import minwidth.clearSemantics
import minwidth.noOpAction
import pie.semantics.button
import pie.semantics.tokenSemantics

@Composable
private fun Body(
    icon: IconSpec?,
    label: String,
    size: ControlSize,
    state: ComponentState,
    variant: ButtonVariant
) {
    // The content colour is read once and used to tint both icon slots, so the icons match the
    // label for the same state, size and variant.
    val color = ButtonTokens.colors(state, size, variant).contentColor().value
    AnimatedAlternateContent(
        content = {
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // Only a Leading icon is drawn before the label and only a Trailing one after it,
                // so a single IconSpec appears at most once.
                if (icon != null && icon.position == IconPosition.Leading) {
                    Icon(
                        source = tintIcon(icon.icon, color),
                        position = icon.position,
                        size = size,
                        contentDescription = "Pie::Button::LeadingIcon"
                    )
                }
                Label(label = label, size = size)
                if (icon != null && icon.position == IconPosition.Trailing) {
                    Icon(
                        source = tintIcon(icon.icon, color),
                        position = icon.position,
                        size = size,
                        contentDescription = "Pie::Button::TrailingIcon"
                    )
                }
            }
        },
        alternateContent = {
            Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                // The Box fills the button's fixed height so the spinner stays vertically centred
                // where the label row was.
                Spinner(
                    size = ButtonTokens.spinnerSize(size),
                    variant = ButtonTokens.spinnerVariant(variant),
                    modifier = Modifier.testTag("Pie::Button::Loading").clearSemantics()
                )
            }
        },
        condition = { state is ComponentState.LoadingState })
}

@Composable
private fun Icon(
    source: IconSource,
    position: IconPosition,
    size: ControlSize,
    contentDescription: String
) {
    // This resolves to a different Icon overload, one that takes a modifier. Padding depends on
    // the icon position and size on the control size. The test tag reuses the contentDescription
    // string passed in.
    Icon(
        source = source,
        modifier = Modifier
            .padding(ButtonTokens.iconPaddingValues(position))
            .size(ButtonTokens.iconSize(size))
            .testTag(contentDescription),
    )
}

@Composable
private fun Label(label: String, size: ControlSize) {
    val style = ButtonTokens.labelStyle(size)
    // A maxLines of 1 keeps the label on a single line, because PieButton pins the height and
    // extra lines would not fit.
    Text(
        modifier = Modifier
            .testTag("Pie::Button::Label")
            .tokenSemantics(style = style),
        text = label,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = style,
    )
}

@Composable
private fun Skeleton(
    state: ComponentState,
    onClick: () -> Unit,
    size: ControlSize,
    variant: ButtonVariant,
    modifier: Modifier = Modifier,
    content: @Composable() () -> Unit,
) {
    val colors = ButtonTokens.colors(state, size, variant)
    val padding = ButtonTokens.paddingValues(size)
    val shape = ButtonTokens.shape()
    // Every variant must map to one of the three Material buttons, so a new ButtonVariant needs a
    // branch here.
    when (variant) {
        ButtonVariant.Primary,
        ButtonVariant.Secondary,
        ButtonVariant.Destructive,
        ButtonVariant.Inverse -> {
            // A null elevation removes the shadow. The enabled flag is true only for EnabledState,
            // so loading and other states render with the disabled colours from colors.
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = state is ComponentState.EnabledState,
                elevation = null,
                shape = shape,
                colors = colors,
                contentPadding = padding,
            ) {
                content()
            }
        }

        ButtonVariant.Outline,
        ButtonVariant.InverseOutline -> {
            // Only the outline variants draw a border, and its look depends on state alone, not on
            // size or variant.
            val border = ButtonTokens.outlineBorder(state = state)
            OutlinedButton(
                onClick = onClick,
                modifier = modifier,
                enabled = state is ComponentState.EnabledState,
                elevation = null,
                shape = shape,
                border = border,
                colors = colors,
                contentPadding = padding,
            ) {
                content()
            }
        }

        ButtonVariant.Ghost,
        ButtonVariant.DestructiveGhost,
        ButtonVariant.InverseGhost -> {
            TextButton(
                onClick = onClick,
                modifier = modifier,
                enabled = state is ComponentState.EnabledState,
                elevation = null,
                shape = shape,
                colors = colors,
                contentPadding = padding,
            ) {
                content()
            }
        }
    }
}

@Composable
fun PieButton(
    label: String,
    variant: ButtonVariant,
    modifier: Modifier = Modifier,
    icon: IconSpec? = null,
    size: ControlSize = ControlSize.Medium,
    state: ComponentState = ComponentState.EnabledState,
    width: WidthMode = WidthMode.Fixed,
    onClick: () -> Unit = {},
) {
    // Clicks are ignored unless the button is enabled.
    val handler = if (state !is ComponentState.EnabledState) noOpAction else onClick
    // The same value is used as both minHeight and maxHeight, which pins the button to exactly the
    // token height for its size.
    val height = ButtonTokens.height(size)
    val semanticsModifier = modifier
        .sizeIn(
            minWidth = ButtonTokens.minWidth(size),
            minHeight = height,
            maxHeight = height,
        ).let {
            // In Fluid mode the button stretches to the full available width. In Fixed mode it
            // wraps its content but is never narrower than minWidth.
            if (width == WidthMode.Fluid) it.fillMaxWidth() else it
        }.button(
            label = label,
            size = size,
            state = state,
            variant = variant,
            width = width,
        )
    // The ripple theme is provided around Skeleton so the Material button's press ripple uses the
    // theme for this variant.
    CompositionLocalProvider(LocalRippleTheme provides ButtonTokens.rippleTheme(variant)) {
        Skeleton(
            state = state,
            onClick = handler,
            size = size,
            variant = variant,
            modifier = semanticsModifier,
        ) {
            Body(
                icon = icon,
                label = label,
                size = size,
                state = state,
                variant = variant
            )
        }
    }
}

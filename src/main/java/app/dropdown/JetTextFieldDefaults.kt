/*
 * Collects the layout constants for text fields, such as padding, border width, maximum width, and
 * icon sizes and paddings keyed by JetTextFieldSize. It also provides composable factories that
 * map a text role to a theme typography style and map a set of colors to a JetTextFieldColors. The
 * factories read JetTheme, so they must be called from composition.
 */
package app.dropdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.JetTheme

public object JetTextFieldDefaults {
    public val horizontalPadding: Dp = 16.dp
    public val verticalPadding: Dp = 8.dp
    public val borderWidth: Dp = 1.dp
    public val noSpacing: Dp = 0.dp

    /**
     * The 4.dp is the bottom inset, because PaddingValues takes start, top, end, bottom in that
     * order.
     */
    public val leadingIconPadding: PaddingValues =
        PaddingValues(0.dp, 0.dp, 0.dp, 4.dp)

    /**
     * The 4.dp is the top inset here, which mirrors the leading icon's bottom inset.
     */
    public val trailingIconPadding: PaddingValues =
        PaddingValues(0.dp, 4.dp, 0.dp, 0.dp)

    public val maxWidth: Dp = 256.dp

    /**
     * Placeholder reuses the input style, so hint text matches the size of typed text. Error and
     * assistive text share the assistive style. Because the when is an expression over an enum,
     * adding a JetTextFieldTextType constant will not compile until it gets a branch.
     */
    @Composable
    public fun textStyles(textType: JetTextFieldTextType): TextStyle =
        when (textType) {
            JetTextFieldTextType.LABEL -> JetTheme.typography.label
            JetTextFieldTextType.INPUT -> JetTheme.typography.input
            JetTextFieldTextType.PLACEHOLDER -> JetTheme.typography.input
            JetTextFieldTextType.ERROR -> JetTheme.typography.assistive
            JetTextFieldTextType.ASSISTIVE -> JetTheme.typography.assistive
        }

    /**
     * Map lookup returns Dp?. Every current size has an entry, but a new JetTextFieldSize constant
     * would return null until it is added here.
     */
    public val iconSizes: Map<JetTextFieldSize, Dp> = mapOf(
        JetTextFieldSize.LARGE to 56.dp,
        JetTextFieldSize.MEDIUM to 48.dp,
        JetTextFieldSize.SMALL to 40.dp
    )

    /**
     * Composable because vectorResource loads the drawable through the current composition's
     * resources.
     */
    @Composable
    public fun errorIcon(): ImageVector =
        ImageVector.vectorResource(id = DrawableIds.ic_pie_alert_info_alert_circle)

    /**
     * The horizontal insets stay at 16.dp while the vertical insets shrink by 4.dp per step. LARGE
     * gets 32.dp of total vertical padding, MEDIUM 24.dp and SMALL 16.dp. Lookups are nullable, as
     * with iconSizes.
     */
    public val shapePaddings: Map<JetTextFieldSize, PaddingValues> = mapOf(
        JetTextFieldSize.LARGE to PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
        JetTextFieldSize.MEDIUM to PaddingValues(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 12.dp
        ),
        JetTextFieldSize.SMALL to PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 8.dp
        )
    )

    public val trailingIconSize: Dp = 21.dp

    /**
     * Some defaults refer to earlier parameters. errorLeadingIconColor and trailingIconColor
     * derive from disabledLeadingIconColor, and focusedLabelColor and errorTrailingIconColor
     * derive from disabledTrailingIconColor, so overriding one of these also changes the others
     * unless they are passed explicitly. The arguments to DefaultJetTextFieldColors are positional
     * and do not follow this parameter order; for example, errorCursorColor is third and
     * backgroundColor is fifteenth. Any change to that constructor must therefore be matched here
     * position by position.
     */
    @Composable
    public fun outlinedTextFieldColors(
        textColor: Color = JetTheme.colors.contentDefault,
        disabledTextColor: Color = JetTheme.colors.contentDisabled,
        backgroundColor: Color = Color.Transparent,
        cursorColor: Color = JetTheme.colors.containerStrong,
        errorCursorColor: Color = JetTheme.colors.contentDefault,
        focusedIndicatorColor: Color = JetTheme.colors.borderFocus,
        unfocusedIndicatorColor: Color = JetTheme.colors.borderDefault,
        disabledIndicatorColor: Color = JetTheme.colors.borderDisabled,
        errorIndicatorColor: Color = JetTheme.colors.containerStrong,
        leadingIconColor: Color = JetTheme.colors.borderFocus,
        disabledLeadingIconColor: Color = JetTheme.colors.contentSubdued,
        errorLeadingIconColor: Color = disabledLeadingIconColor.copy(alpha = ContentAlpha.disabled),
        trailingIconColor: Color = disabledLeadingIconColor,
        disabledTrailingIconColor: Color = JetTheme.colors.contentSubdued,
        errorTrailingIconColor: Color = disabledTrailingIconColor.copy(alpha = ContentAlpha.disabled),
        focusedLabelColor: Color = disabledTrailingIconColor,
        unfocusedLabelColor: Color = JetTheme.colors.contentDefault,
        disabledLabelColor: Color = JetTheme.colors.contentDefault,
        errorLabelColor: Color = JetTheme.colors.contentDisabled,
        placeholderColor: Color = JetTheme.colors.contentDefault,
        disabledPlaceholderColor: Color = JetTheme.colors.contentDefault.copy(alpha = ContentAlpha.medium),
        errorPlaceholderColor: Color = JetTheme.colors.contentDisabled,
        unfocusedTrailingIconColor: Color = JetTheme.colors.borderFocus
    ): JetTextFieldColors =
        DefaultJetTextFieldColors(
            textColor,
            disabledTextColor,
            errorCursorColor,
            focusedIndicatorColor,
            unfocusedIndicatorColor,
            disabledIndicatorColor,
            leadingIconColor,
            errorIndicatorColor,
            disabledLeadingIconColor,
            errorLeadingIconColor,
            trailingIconColor,
            disabledTrailingIconColor,
            errorTrailingIconColor,
            focusedLabelColor,
            backgroundColor,
            cursorColor,
            unfocusedLabelColor,
            disabledLabelColor,
            errorLabelColor,
            placeholderColor,
            disabledPlaceholderColor,
            errorPlaceholderColor,
            unfocusedTrailingIconColor
        )
}

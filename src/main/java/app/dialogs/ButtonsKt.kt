/*
 * Builds the app's set of themed Compose buttons. Each public button function fixes a
 * ButtonVariant and passes its arguments to a material Button, TextButton or OutlinedButton, and
 * each of these draws the same ButtonBody inside. Minimum size, padding, colors, text style and
 * icon size are looked up in AppButtonDefaults by size and variant. Those lookups end in !!, so
 * every ButtonSize used needs an entry in each map. Loading works in two ways: getClickLambda
 * swaps the click handler for a no-op, and ButtonBody gives LoadingContainer a content layout, a
 * spinner layout and a loading flag.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.dialogs

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme
import app.dropdown.BorderDefaults
import app.dropdown.ButtonRippleTheme
import app.dropdown.Size2 as ButtonSize
import app.dropdown.ButtonVariant
import app.dropdown.ButtonDefaults as AppButtonDefaults
import app.dropdown.Dimension as IconDimension
import app.dropdown.IconSide

/**
 * Shared inner content for every button. It builds two Row layouts, the normal icon and text row
 * and a centred progress spinner, and hands both to LoadingContainer, which reads
 * isLoadingProvider to choose between them.
 */
@Composable
private fun ButtonBody(text: String,
  icon: ImageVector?,
  iconSide: IconSide,
  textColor: Color,
  size: ButtonSize,
  buttonVariant: ButtonVariant,
  isEnabled: Boolean,
  isLoading: Boolean,
  isTextAnimated: Boolean,
  maxLines: Int,
  overflow: TextOverflow) {
  // The lambda is remembered with isLoading as its key, so the same instance is passed on while
  // the flag stays the same. A new lambda is built only when isLoading flips.
  val isLoadingProvider: () -> Boolean = remember(isLoading) { { isLoading } }
  LoadingContainer(
    {
      Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // A leading icon is drawn only when an icon is given and iconSide is LEADING; a null icon
        // leaves just the text. Its padding sits on the end side so the gap falls between icon and
        // text, and it is tinted with textColor.
        if (icon != null && iconSide == IconSide.LEADING) {
          Icon(rememberVectorPainter(icon),
            contentDescription = null,
            modifier = Modifier
              .padding(end = AppButtonDefaults.iconPadding)
              .width(AppButtonDefaults.iconSize(buttonVariant, size, IconDimension.WIDTH))
              .height(AppButtonDefaults.iconSize(buttonVariant, size, IconDimension.HEIGHT))
              .testTag("prefix_icon_tag"),
            tint = textColor)
        }
        // When animation is on, AnimatedContent uses the text string as its target. Changing the
        // text, for example from "Pay" to "Paid", fades the old and new strings over each other
        // with contentTransition. Without animation the text swaps at once.
        if (isTextAnimated) {
          AnimatedContent(text, transitionSpec = { contentTransition() }, label = "buttons") { animatedText ->
            Text(animatedText,
              textAlign = TextAlign.Center,
              overflow = overflow,
              maxLines = maxLines,
              style = AppButtonDefaults.textStyle(size))
          }
        } else {
          Text(text,
            textAlign = TextAlign.Center,
            overflow = overflow,
            maxLines = maxLines,
            style = AppButtonDefaults.textStyle(size))
        }
        if (icon != null && iconSide == IconSide.TRAILING) {
          // Payment logos are drawn untinted
          val tint: Color = when (buttonVariant) {
            ButtonVariant.GPAY, ButtonVariant.PAYPAL -> Color.Unspecified
            else -> textColor
          }
          // requiredWidth and requiredHeight make the trailing icon keep its looked-up size even
          // when the row is tighter. The leading icon above uses width and height, which can
          // shrink to fit.
          Icon(rememberVectorPainter(icon),
            contentDescription = null,
            modifier = Modifier
              .padding(start = AppButtonDefaults.iconPadding)
              .requiredWidth(AppButtonDefaults.iconSize(buttonVariant, size, IconDimension.WIDTH))
              .requiredHeight(AppButtonDefaults.iconSize(buttonVariant, size, IconDimension.HEIGHT))
              .testTag("suffix_icon_tag"),
            tint = tint)
        }
      }
    },
    {
      Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // The spinner is square, and loadingIndicatorSizes supplies both sides. It is coloured
        // with the variant's content colour for the current enabled state, so a disabled button
        // shows a spinner in its disabled content colour.
        CircularProgressIndicator(
          Modifier
            .width(AppButtonDefaults.loadingIndicatorSizes[size]!!)
            .height(AppButtonDefaults.loadingIndicatorSizes[size]!!)
            .testTag("loading_tag"),
          color = AppButtonDefaults.buttonColors(size, buttonVariant).contentColor(isEnabled).value
        )
      }
    },
    isLoadingProvider
  )
}

/**
 * The fade-in and fade-out both run for 600 ms with linear easing and start together. This makes a
 * crossfade rather than one string fading out before the next fades in.
 */
private fun contentTransition(): ContentTransform {
  val enter = fadeIn(animationSpec = tween(durationMillis = 600, easing = LinearEasing))
  val exit = fadeOut(animationSpec = tween(durationMillis = 600, easing = LinearEasing))
  return enter togetherWith exit
}

/**
 * Filled material Button with no elevation, so it draws no shadow, and the test tag "button". If
 * textColor is left out, its default is resolved at call time from the given variant and the
 * enabled state; the payment buttons rely on this because they never pass it.
 */
@Composable
private fun FilledButton(onClick: () -> Unit,
  modifier: Modifier = Modifier,
  text: String = "",
  isEnabled: Boolean = true,
  size: ButtonSize,
  buttonVariant: ButtonVariant,
  icon: ImageVector?,
  iconSide: IconSide = IconSide.LEADING,
  textColor: Color = AppButtonDefaults.buttonColors(size, buttonVariant).contentColor(isEnabled).value,
  isLoading: Boolean,
  isTextAnimated: Boolean,
  maxLines: Int,
  overflow: TextOverflow) {
  // Loading turns the click handler into a no-op, but the button stays enabled, so its look does
  // not switch to the disabled style.
  val onClickFiltered: () -> Unit = getClickLambda(isLoading, onClick)
  Button(onClick = onClickFiltered,
  modifier = modifier
    .defaultMinSize(AppButtonDefaults.minWidths[size]!!, AppButtonDefaults.minHeights[size]!!)
    .testTag("button"),
  enabled = isEnabled,
  elevation = null,
  shape = AppTheme.shapes.button,
  colors = AppButtonDefaults.buttonColors(size, buttonVariant),
  contentPadding = AppButtonDefaults.contentPaddings[size]!!
  ) { ButtonBody(text, icon, iconSide, textColor, size, buttonVariant, isEnabled, isLoading, isTextAnimated, maxLines, overflow) }
}

/**
 * Filled button in the DESTRUCTIVE variant. The caller chooses the size.
 */
@Composable
fun JetDestructiveButton(onClick: () -> Unit,
  buttonSize: ButtonSize,
  modifier: Modifier = Modifier,
  text: String = "",
  isEnabled: Boolean = true,
  icon: ImageVector? = null,
  iconSide: IconSide = IconSide.LEADING,
  textColor: Color = AppButtonDefaults.buttonColors(buttonSize, ButtonVariant.DESTRUCTIVE).contentColor(isEnabled).value,
  isLoading: Boolean = false,
  isTextAnimated: Boolean = false,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip) {
  // ButtonRippleTheme is provided only around this call, so the press ripple inside this button
  // uses that theme instead of the one around it.
  CompositionLocalProvider(LocalRippleTheme provides ButtonRippleTheme) {
    FilledButton(onClick, modifier, text, isEnabled, buttonSize, ButtonVariant.DESTRUCTIVE, icon, iconSide, textColor,
      isLoading, isTextAnimated, maxLines, overflow)
  }
}

/**
 * Text-only material button in the GHOST variant. Unlike the filled buttons it sets no ripple
 * theme and no "button" test tag, and it uses the material TextButton's default elevation.
 */
@Composable
fun JetGhostButton(onClick: () -> Unit,
  buttonSize: ButtonSize,
  modifier: Modifier = Modifier,
  text: String = "",
  isEnabled: Boolean = true,
  icon: ImageVector? = null,
  iconSide: IconSide = IconSide.LEADING,
  textColor: Color = AppButtonDefaults.buttonColors(buttonSize, ButtonVariant.GHOST).contentColor(isEnabled).value,
  isLoading: Boolean = false,
  isTextAnimated: Boolean = false,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip) {
  val onClickFiltered: () -> Unit = getClickLambda(isLoading, onClick)
  TextButton(onClick = onClickFiltered,
  modifier = modifier.defaultMinSize(AppButtonDefaults.minWidths[buttonSize]!!, AppButtonDefaults.minHeights[buttonSize]!!),
  enabled = isEnabled,
  shape = AppTheme.shapes.button,
  colors = AppButtonDefaults.buttonColors(buttonSize, ButtonVariant.GHOST),
  contentPadding = AppButtonDefaults.contentPaddings[buttonSize]!!) { ButtonBody(text, icon, iconSide, textColor, buttonSize,
    ButtonVariant.GHOST, isEnabled, isLoading, isTextAnimated, maxLines, overflow) }
}

/**
 * Material OutlinedButton in the OUTLINE variant. The outline comes from OutlinedButton's default
 * border, not from BorderDefaults, and like the ghost button it uses the ripple theme around it.
 */
@Composable
fun JetOutlinedButton(onClick: () -> Unit,
  buttonSize: ButtonSize,
  modifier: Modifier = Modifier,
  text: String = "",
  isEnabled: Boolean = true,
  icon: ImageVector? = null,
  iconSide: IconSide = IconSide.LEADING,
  textColor: Color = AppButtonDefaults.buttonColors(buttonSize, ButtonVariant.OUTLINE).contentColor(isEnabled).value,
  isLoading: Boolean = false,
  isTextAnimated: Boolean = false,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip) {
  val onClickFiltered: () -> Unit = getClickLambda(isLoading, onClick)
  OutlinedButton(onClick = onClickFiltered,
  modifier = modifier.defaultMinSize(AppButtonDefaults.minWidths[buttonSize]!!, AppButtonDefaults.minHeights[buttonSize]!!),
  enabled = isEnabled,
  shape = AppTheme.shapes.button,
  colors = AppButtonDefaults.buttonColors(buttonSize, ButtonVariant.OUTLINE),
  contentPadding = AppButtonDefaults.contentPaddings[buttonSize]!!) {
    ButtonBody(text, icon, iconSide, textColor, buttonSize, ButtonVariant.OUTLINE, isEnabled, isLoading, isTextAnimated, maxLines,
      overflow)
  }
}

/**
 * Filled button in the GPAY variant, always LARGE, with the logo as a trailing icon. The logo is
 * never tinted, and the text colour comes from FilledButton's default for GPAY. A border with the
 * button's shape is added after the caller's modifier so it follows the rounded corners. maxLines
 * and overflow are fixed to unlimited lines and clipping.
 */
@Composable
fun JetOutlinedGpayButton(onClick: () -> Unit,
  modifier: Modifier = Modifier,
  text: String = "",
  isEnabled: Boolean = true,
  isLoading: Boolean = false,
  isTextAnimated: Boolean = false) {
  CompositionLocalProvider(LocalRippleTheme provides ButtonRippleTheme) {
    FilledButton(onClick,
      modifier.border(BorderDefaults.width, Color(0xFF747775), AppTheme.shapes.button),
      text,
      isEnabled,
      ButtonSize.LARGE,
      ButtonVariant.GPAY,
      ImageVector.vectorResource(R.drawable.ic_logo_pay_with_googlepay),
      IconSide.TRAILING,
      isLoading = isLoading,
      isTextAnimated = isTextAnimated,
      maxLines = Int.MAX_VALUE,
      overflow = TextOverflow.Clip)
  }
}

/**
 * Filled button in the PAYPAL variant. It has the same fixed LARGE size, untinted trailing logo
 * and text settings as the GPAY button, but no extra border.
 */
@Composable
fun LanraLiaPalButton(onClick: () -> Unit,
  modifier: Modifier = Modifier,
  text: String = "",
  isEnabled: Boolean = true,
  isLoading: Boolean = false,
  isTextAnimated: Boolean = false) {
  CompositionLocalProvider(LocalRippleTheme provides ButtonRippleTheme) {
    FilledButton(onClick,
      modifier,
      text,
      isEnabled,
      ButtonSize.LARGE,
      ButtonVariant.PAYPAL,
      ImageVector.vectorResource(R.drawable.ic_logo_paypal),
      IconSide.TRAILING,
      isLoading = isLoading,
      isTextAnimated = isTextAnimated,
      maxLines = Int.MAX_VALUE,
      overflow = TextOverflow.Clip)
  }
}

/**
 * Filled button in the PRIMARY variant with the shared ripple theme. All other options are passed
 * through unchanged.
 */
@Composable
fun JetPrimaryButton(onClick: () -> Unit,
  buttonSize: ButtonSize,
  modifier: Modifier = Modifier,
  text: String = "",
  isEnabled: Boolean = true,
  icon: ImageVector? = null,
  iconSide: IconSide = IconSide.LEADING,
  textColor: Color = AppButtonDefaults.buttonColors(buttonSize, ButtonVariant.PRIMARY).contentColor(isEnabled).value,
  isLoading: Boolean = false,
  isTextAnimated: Boolean = false,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip) {
  CompositionLocalProvider(LocalRippleTheme provides ButtonRippleTheme) {
    FilledButton(onClick, modifier, text, isEnabled, buttonSize, ButtonVariant.PRIMARY, icon, iconSide, textColor,
      isLoading, isTextAnimated, maxLines, overflow)
  }
}

/**
 * Filled button in the SECONDARY variant. It sets no ripple theme, so the press ripple comes from
 * the ripple theme around the call.
 */
@Composable
fun JetSecondaryButton(onClick: () -> Unit,
  buttonSize: ButtonSize,
  modifier: Modifier = Modifier,
  text: String = "",
  isEnabled: Boolean = true,
  icon: ImageVector? = null,
  iconSide: IconSide = IconSide.LEADING,
  textColor: Color = AppButtonDefaults.buttonColors(buttonSize, ButtonVariant.SECONDARY).contentColor(isEnabled).value,
  isLoading: Boolean = false,
  isTextAnimated: Boolean = false,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip) {
  // The click is filtered here and again inside FilledButton. Both checks read the same isLoading,
  // so the result is still a no-op while loading and the caller's onClick otherwise.
  val onClickFiltered: () -> Unit = getClickLambda(isLoading, onClick)
  FilledButton(onClickFiltered, modifier, text, isEnabled, buttonSize, ButtonVariant.SECONDARY, icon, iconSide, textColor,
    isLoading, isTextAnimated, maxLines, overflow)
}

// Clicks are ignored while the button is loading.
@Composable
fun getClickLambda(isLoading: Boolean, onClick: () -> Unit): () -> Unit =
  if (isLoading) {
    {}
  } else {
    // When not loading, the caller's own lambda is returned unchanged rather than wrapped, so
    // material Button gets the same instance each time.
    onClick
  }

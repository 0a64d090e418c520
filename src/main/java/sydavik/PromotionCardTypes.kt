/*
 * Renders promotional cards in Jetpack Compose. Each of the four showCardType functions turns one
 * PromoCard variant into a call to displayCard, fills only the slots that variant uses, and wraps
 * the callbacks so they hand back either the card or a piece of its text. displayCard lays out the
 * title, optional subtitle, link, button and thumbnail inside a Material Card. The card's Palette
 * is mapped to its container, content and link colours and to its button style by the private
 * when-expressions below, so a new Palette value has to be handled in each of those mappings.
 */
package sydavik

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import buttons.outlinedGpayButton
import buttons.primaryButton
import app.dropdown.Size2 as ButtonSize
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.promocard.Palette
import app.promocard.PromoCard
import rewards.R
import app.theme.JetTheme
import theme.provideJetProviders

/**
 * Shows a basic card with no link or button, so a tap anywhere on the card is the only interaction
 * and it reports the whole card.
 */
@Composable
fun showCardType1(card: PromoCard.BasicPromoCard, cardOnClick:(PromoCard) -> Unit) {
    displayCard(
        title = card.title,
        subtitle = card.subtitle,
        imageUri = card.imageUri,
        background = card.backgroundColour,
        linkText = null,
        buttonText = null,
        buttonOnClick = null,
        linkOnClick = null,
        cardOnClick = { cardOnClick(card) }
    )
}

/**
 * Tapping the link passes the card's linkText string to linkOnClick rather than the card itself,
 * while a tap on the card body still reports the card.
 */
@Composable
fun showCardType2(card: PromoCard.LinkPromoCard, cardOnClick:(PromoCard) -> Unit, linkOnClick:(String) -> Unit) {
    displayCard(
        title = card.title,
        subtitle = card.subtitle,
        imageUri = card.imageUri,
        background = card.backgroundColour,
        linkText = card.linkText,
        buttonText = null,
        buttonOnClick = null,
        linkOnClick = { linkOnClick(card.linkText) },
        cardOnClick = { cardOnClick(card) }
    )
}

/**
 * The button callback receives the card's button string, which is also the label drawn on the
 * button.
 */
@Composable
fun showCardType3(card: PromoCard.ButtonPromoCard, cardOnClick:(PromoCard) -> Unit, buttonOnClick:(String) -> Unit) {
    displayCard(
        title = card.title,
        subtitle = card.subtitle,
        imageUri = card.imageUri,
        background = card.backgroundColour,
        linkText = null,
        buttonText = card.button,
        buttonOnClick = { buttonOnClick(card.button) },
        linkOnClick = null,
        cardOnClick = { cardOnClick(card) }
    )
}

/**
 * A code card carries no button text of its own, so the label comes from a string resource. Both
 * the button and the card body report the card through the same cardOnClick.
 */
@Composable
fun showCardType4(card: PromoCard.CodePromoCard, cardOnClick:(PromoCard) -> Unit) {
    val buttonText = stringResource(R.string.rewards_promotion_modal_button)
    displayCard(
        title = card.title,
        subtitle = card.subtitle,
        imageUri = card.imageUri,
        background = card.backgroundColour,
        linkText = null,
        buttonText = buttonText,
        buttonOnClick = { cardOnClick(card) },
        linkOnClick = null,
        cardOnClick = { cardOnClick(card) }
    )
}

/**
 * A null linkText or buttonText leaves that row out entirely. A link or button that has text but
 * no handler is still drawn and does nothing when tapped. A null cardOnClick leaves the card
 * clickable, but the click has no effect.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun displayCard(
    title: String,
    subtitle: String?,
    imageUri: String?,
    background: Palette,
    linkText: String? = null,
    buttonText: String? = null,
    buttonOnClick: (() -> Unit)? = null,
    linkOnClick: (() -> Unit)? = null,
    cardOnClick: (() -> Unit)? = null
) {
    val shape = JetTheme.shapes.medium
    val contentColor = resolveContentColor(background)
    val containerColor = toJetColor(background)

    // The 16dp horizontal padding sits outside the Card, which insets it from the parent's edges.
    val cardModifier = Modifier
        .padding(horizontal = 16.dp, vertical = 0.dp)
        .fillMaxWidth()

    Card(
        onClick = { cardOnClick?.let { it() } },
        modifier = cardModifier,
        shape = shape,
        backgroundColor = containerColor,
        contentColor = contentColor
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // weight(1f) lets the text column take the width that is left after the 64dp image and
            // the 16dp row spacing.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = title,
                    style = JetTheme.typography.body
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = JetTheme.typography.caption
                    )
                }
                if(linkText != null) {
                    // The character offset that ClickableText reports is ignored, so a tap
                    // anywhere on the link text fires linkOnClick.
                    ClickableText(
                        text = AnnotatedString(linkText),
                        modifier = Modifier.padding(top = 12.dp),
                        style = JetTheme.typography.link.copy(
                            color = resolveLinkColor(background),
                            textDecoration = TextDecoration.Underline
                        ),
                        onClick = { linkOnClick?.let { it() } }
                    )
                }
                if(buttonText != null) {
                    drawButton(background, buttonText, buttonOnClick ?: { })
                }
            }
            // Image
            if(imageUri != null) {
                // Coil loads imageUri asynchronously using the Context of the current composition,
                // and the painter is remembered across recompositions. A gray ColorDrawable is
                // passed to the request builder.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(imageUri)
                        .n(ColorDrawable(Color.Gray.toArgb()))
                        .build()
                )
                // A null contentDescription marks the thumbnail as decorative. Crop fills the 64
                // by 64 square, which is then clipped to the theme's small shape.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(JetTheme.shapes.small)
                        .size(width = 64.dp, height = 64.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

@Composable
private fun drawButton(background: Palette, buttonText: String, onClick: () -> Unit) {
    // Aubergine and Charcoal get an outlined button and the tinted palettes get a primary button,
    // both inside provideJetProviders(isDark = false). White draws a primary button with whatever
    // providers are already in scope.
    when (background) {
        Palette.Aubergine, Palette.Charcoal -> {
            provideJetProviders(isDark = false) {
                outlinedGpayButton(
                    onClick = onClick,
                    size = ButtonSize.EXTRA_SMALL,
                    buttonText = buttonText
                )
            }
        }
        Palette.Berry, Palette.Cupcake, Palette.Mozzarella, Palette.Turmeric -> {
            provideJetProviders(isDark = false) {
                primaryButton(
                    onClick = onClick,
                    size = ButtonSize.EXTRA_SMALL,
                    buttonText = buttonText
                )
            }
        }
        Palette.White -> {
            primaryButton(
                onClick = onClick,
                size = ButtonSize.EXTRA_SMALL,
                buttonText = buttonText
            )
        }
    }
}

@Composable
private fun resolveContentColor(background: Palette): Color {
    // Only White depends on the system theme here. For example, White in dark mode gives
    // onSurfaceAlt, and White in light mode gives onSurface.
    return when(background) {
        Palette.Aubergine,
        Palette.Charcoal -> JetTheme.colors.onPrimary

        Palette.Berry,
        Palette.Cupcake,
        Palette.Mozzarella,
        Palette.Turmeric -> JetTheme.colors.onSurface

        Palette.White -> if(isSystemInDarkTheme()) JetTheme.colors.onSurfaceAlt else JetTheme.colors.onSurface
    }
}

@Composable
private fun resolveLinkColor(background: Palette): Color {
    // This is the reverse of the content colour: the tinted palettes switch to linkOnDarkAlt in
    // dark mode, while White always uses link.
    return when(background) {
        Palette.Aubergine,
        Palette.Charcoal -> JetTheme.colors.linkOnDark

        Palette.Berry,
        Palette.Cupcake,
        Palette.Mozzarella,
        Palette.Turmeric -> if(isSystemInDarkTheme()) JetTheme.colors.linkOnDarkAlt else JetTheme.colors.link

        Palette.White -> JetTheme.colors.link
    }
}

@Composable
private fun toJetColor(background: Palette): Color {
    // White maps to the theme surface colour, so it follows the active theme together with its
    // theme-dependent text colour.
    return when(background) {
        Palette.Aubergine -> JetTheme.colors.primaryDark
        Palette.Charcoal -> JetTheme.colors.charcoal
        Palette.Berry -> JetTheme.colors.berry
        Palette.Cupcake -> JetTheme.colors.cupcake
        // Mozzarella uses a fixed ARGB literal instead of a theme colour, so its background does
        // not vary with the theme.
        Palette.Mozzarella -> Color(0xFFEFEDEA)
        Palette.Turmeric -> JetTheme.colors.turmeric
        Palette.White -> JetTheme.colors.surface
    }
}

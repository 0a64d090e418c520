/*
 * Draws the bottom basket tray of a menu screen: a 72dp bar holding either a group-order button or
 * a basket CTA with item count, title and amount, with an optional banner above it.
 * BasketTrayButton reads one DisplayBasketTray and chooses the banners from uiStatus and
 * showDeliveryIsAvailable. It grows its outer box from 72dp to 105dp through isVisible whenever a
 * banner applies. Each banner fills the whole box and is drawn before the bar, which is pinned to
 * the bottom, so only the banner's top strip shows. Either CTA passes the whole DisplayBasketTray
 * to clickListener, and the delivery banner is removed through a callback after six seconds.
 */
package basket.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.delay
import app.resources.DrawableIds
import components.secondaryButton
import app.resource.DrawableResources
import app.res.MenuStrings
import app.dropdown.Size2 as Size
import app.text.TextResource
import app.text.resolveString
import app.theme.AppTheme
import menu.display.CompletionStatus
import menu.display.DisplayBasketTray

/**
 * Holds no state of its own: every branch is driven by displayBasketTray, and both CTAs wrap
 * clickListener so that it always receives the same displayBasketTray this call was given.
 */
@Composable
public fun BasketTrayButton(
    displayBasketTray: DisplayBasketTray,
    clearDeliveryAvailableBanner: () -> Unit,
    clickListener: (DisplayBasketTray) -> Unit
) {
    AppTheme {
        // With a banner, 105dp minus the 72dp bar leaves a 33dp strip of banner showing above the
        // bar.
        Box(
            // Taller when a banner is shown above the CTA
            modifier = Modifier
                .height(if (isVisible(displayBasketTray)) 105.dp else 72.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // The spend-more banner shows the statusMessage resource from the tray model rather
            // than a fixed string.
            if ((displayBasketTray.uiStatus == CompletionStatus.INCOMPLETE)) {
                MoreSpendRequiredBanner(spendMoreTitle = displayBasketTray.statusMessage)
            }
            // If this flag and INCOMPLETE are both true, both banners are drawn; this one comes
            // later, so it sits on top and covers the spend-more banner.
            if (displayBasketTray.showDeliveryIsAvailable) {
                DeliveryIsAvailableBanner()
                // Keyed on Unit, the effect starts once when the banner enters composition and
                // does not restart on recomposition. If the flag turns false before the delay
                // ends, the banner leaves composition, the coroutine is cancelled and the callback
                // is not called.
                LaunchedEffect(Unit) {
                    delay(6000)
                    clearDeliveryAvailableBanner()
                }
            }
            // Declared after the banners, so it is drawn over them. Its fixed 72dp height, aligned
            // to the bottom, is what leaves the banner strip visible.
            Row(
                modifier = Modifier
                    .height(72.dp)
                    .background(
                        AppTheme.colors.surface,
                        shape = RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp
                        )
                    )
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    )
                    .align(alignment = Alignment.BottomEnd)
            ) {
                // The group-order button replaces the whole basket CTA; the count, title and
                // amount are not shown in that case.
                when {
                    displayBasketTray.showGroupOrderButton -> {
                        GroupOrderCta(
                            clickListener = { clickListener(displayBasketTray) }
                        )
                    }
                    else -> {
                        BasketTrayCta(
                            displayBasketTray = displayBasketTray,
                            clickListener = { clickListener(displayBasketTray) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out four overlapping pieces in a ConstraintLayout: bag icon, count badge, centered title
 * and right-hand amount. The whole 48dp bar is one click target.
 */
@Composable
public fun BasketTrayCta(
    displayBasketTray: DisplayBasketTray,
    clickListener: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppTheme {
        // The caller's modifier comes first, so the fixed width, height, background and click
        // handling are added after anything passed in.
        val ctaModifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(AppTheme.colors.primary, AppTheme.shapes.button)
            .clickable(onClick = { clickListener() })
            .testTag("BasketTrayButton")

        ConstraintLayout(
            modifier = ctaModifier
        ) {
            val (icon, value, amount, title) = createRefs()

            val titleStyle = AppTheme.typography.title
            val subtitleStyle = AppTheme.typography.subtitle
            // Both values start at 26dp and the title style. Since remember has no key, once
            // onTextLayout switches them they stay switched for this composition, even if the
            // count later fits again.
            var ctaHeight by remember { mutableStateOf(26.dp) }
            var valueStyle by remember { mutableStateOf(titleStyle) }

            // The 30dp icon sits 16dp from the start and is centered vertically, so it spans 16dp
            // to 46dp horizontally.
            Icon(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = DrawableResources.ic_pie_bag_basket_basket)),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .constrainAs(icon) {
                        start.linkTo(
                            anchor = parent.start,
                            margin = 16.dp
                        )
                        top.linkTo(anchor = parent.top)
                        bottom.linkTo(anchor = parent.bottom)
                    },
                tint = AppTheme.colors.textPrimary
            )

            // The badge is a textPrimary circle inside a 2dp primary-colored ring. It starts at
            // 34dp and sits 6dp from the top, so it overlaps the icon's right side (16dp to 46dp)
            // like a corner badge.
            Text(
                text = displayBasketTray.numberOfItems.toString(),
                modifier = Modifier
                    .size(ctaHeight)
                    .background(AppTheme.colors.primary, CircleShape)
                    .padding(2.dp)
                    .background(AppTheme.colors.textPrimary, CircleShape)
                    .wrapContentHeight()
                    .constrainAs(value) {
                        start.linkTo(
                            anchor = parent.start,
                            margin = 34.dp
                        )
                        top.linkTo(
                            anchor = parent.top,
                            margin = 6.dp
                        )

                    },
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                softWrap = false,
                // When the count doesn't fit, use the smaller style and a larger badge
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.hasVisualOverflow) {
                        // These writes only take effect on the next recomposition. Text is
                        // measured first with the title style in a 26dp box, then redrawn with the
                        // subtitle style in a 28dp box if it overflowed.
                        valueStyle = subtitleStyle
                        ctaHeight = 28.dp
                    }
                },
                style = valueStyle
            )

            // The title is constrained to all four parent edges, so it is centered in the whole
            // bar regardless of the icon, badge and amount.
            Text(
                text = displayBasketTray.title.resolveString(LocalContext.current.resources),
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                    top.linkTo(anchor = parent.top)
                    bottom.linkTo(anchor = parent.bottom)
                },
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.label
            )

            // The amount string is shown as given, with no formatting here, 16dp from the end
            // edge.
            Text(
                text = displayBasketTray.amount,
                modifier = Modifier.constrainAs(amount) {
                    end.linkTo(
                        anchor = parent.end,
                        margin = 16.dp
                    )
                    top.linkTo(anchor = parent.top)
                    bottom.linkTo(anchor = parent.bottom)

                },
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title
            )
        }
    }
}

/**
 * Uses the same string resource as both visible text and the icon's content description. It only
 * fills the space its parent gives it.
 */
@Composable
public fun DeliveryIsAvailableBanner(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                AppTheme.colors.background,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        Row(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    bottom = 4.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = DrawableResources.ic_pie_thumbs_thumbs_up)),
                contentDescription = stringResource(id = MenuStrings.basket_cta_delivery_spend_reached),
                modifier = Modifier
                    .padding(end = 10.dp),
                tint = AppTheme.colors.textOnBackground
            )
            Text(
                text = stringResource(id = MenuStrings.basket_cta_delivery_spend_reached),
                color = AppTheme.colors.textOnBackground,
                style = AppTheme.typography.caption
            )
        }
    }
}

/**
 * Delegates entirely to the shared secondaryButton at medium size. The testTag lets UI tests find
 * it apart from the basket CTA's tag.
 */
@Composable
public fun GroupOrderCta(
    clickListener: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val buttonSize = Size.MEDIUM
    val buttonModifier = modifier
        .fillMaxWidth()
        .testTag("GroupOrderButton")
    val title = stringResource(id = MenuStrings.menu_view_group_ordering_button_label)
    val tintColor = AppTheme.colors.primary
    val iconId = ImageVector.vectorResource(id = DrawableIds.ic_pie_people_user_group)
    secondaryButton(
        onClick = { clickListener() },
        buttonSize = buttonSize,
        modifier = buttonModifier,
        text = title,
        icon = iconId,
        iconTint = tintColor
    )
}

/**
 * The visible text comes from the caller's TextResource, while the icon's content description is
 * always the fixed spend-more string.
 */
@Composable
public fun MoreSpendRequiredBanner(
    spendMoreTitle: TextResource,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                AppTheme.colors.accentBackground,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        Row(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    bottom = 4.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = DrawableResources.ic_pie_travel_transport_bike)),
                contentDescription = stringResource(id = MenuStrings.basket_mov_spend_more_for_delivery),
                modifier = Modifier
                    .padding(end = 10.dp),
                tint = AppTheme.colors.textSecondary
            )
            Text(
                text = spendMoreTitle.resolveString(resources = LocalContext.current.resources),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.caption
            )
        }
    }
}

/**
 * Repeats the two banner conditions used in BasketTrayButton, so the box height matches whether
 * any banner is drawn. A new banner condition would have to be added in both places.
 */
private fun isVisible(displayBasketTray: DisplayBasketTray): Boolean {
    return displayBasketTray.uiStatus == CompletionStatus.INCOMPLETE || displayBasketTray.showDeliveryIsAvailable
}

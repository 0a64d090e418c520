/*
 * Renders the fees and charges content with Jetpack Compose. FeeAndChargesScreen takes a
 * DeliveryFeesState, which DeliveryFeesStateFactory builds from the raw inputs by default. It
 * walks the state's ordered sections list and draws one delivery-fee, service-fee, deposit or
 * divider block per entry. Every heading-and-body block goes through FeeAndChargesText, whose MENU
 * or BASKET style picks the typography and spacing. The delivery-fee block also adds an optional
 * note, one DeliveryFeeCell per fee row and a closing exclusion line.
 */
package app.menu.composable

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Divider
import app.featureflags.FeatureFlagManager
import app.format.PriceFormatter
import app.menu.R
import app.menu.composable.FeesTextStyle.BASKET
import app.menu.composable.FeesTextStyle.MENU
import app.menu.dialogs2.ServiceFeeMessageProvider
import app.menu.features.DisplayDepositFlag
import app.text.asString
import app.theme.JetTheme
import app.theme.SpacingScale
import com.renvalio.menu.model.DisplayDeliveryFees

/**
 * Draws one delivery-fee row as a rounded card, with the order value at the start and the fee at
 * the end; SpaceBetween pushes them to opposite edges. Padding comes before height in the modifier
 * chain, so the 44dp cellHeight is the card's own height and the level6 vertical gap lies outside
 * it, spacing stacked cells apart.
 */
@Composable
fun DeliveryFeeCell(orderValue: String, delivery: String, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = SpacingScale.level6.value)
            .height(cellHeight),
        shape = JetTheme.shapes.medium,
        color = JetTheme.colors.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = SpacingScale.level5.value),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = orderValue,
                color = JetTheme.colors.onSurface,
                style = JetTheme.typography.bodyMedium
            )
            Text(
                text = delivery,
                color = JetTheme.colors.onSurface,
                style = JetTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Only the heading block honours style, so the note, the cells and the exclusion line look the
 * same in both styles. Section order comes from the caller, and this view reads just note and
 * deliveryFeeRows from the state.
 */
@Composable
fun DeliveryFeeView(
    deliveryFeesState: DeliveryFeesState,
    modifier: Modifier = Modifier,
    style: FeesTextStyle = MENU
) {
    Column(
        modifier = modifier
    ) {
        FeeAndChargesText(
            title = stringResource(R.string.delivery_fee),
            description = stringResource(R.string.menu_delivery_fee_body),
            style = style
        )
        // A null note skips the line entirely, leaving no padding gap.
        deliveryFeesState.note?.let {
            Text(
                text = it,
                modifier = Modifier.padding(vertical = SpacingScale.level3.value),
                color = JetTheme.colors.onSurface,
                style = JetTheme.typography.bodyLarge
            )
        }
        // Each row is destructured into its first two components, order value then fee, and drawn
        // in list order. An empty list draws no cells, but the heading and the exclusion line
        // still appear.
        deliveryFeesState.deliveryFeeRows.forEach { (orderValue, deliveryFee) ->
            DeliveryFeeCell(orderValue = orderValue, delivery = deliveryFee)
        }
        Text(
            text = stringResource(R.string.menu_delivery_fee_excluding_text),
            modifier = Modifier.padding(top = SpacingScale.level5.value),
            color = JetTheme.colors.onSurface,
            style = JetTheme.typography.bodySmall
        )
    }
}

@Composable
fun DepositView() {
    FeeAndChargesText(
        title = stringResource(R.string.menu_deposit),
        description = stringResource(R.string.menu_deposit_body)
    )
}

/**
 * Every input except modifier and serviceFeeTalleVik feeds only the default deliveryFeesState. A
 * caller that passes its own deliveryFeesState therefore makes deliveryFees, moneyFormatter,
 * resources, the visibility flags, featureFlagManager and menuDisplayDepositFeature irrelevant to
 * what is shown.
 */
@Composable
fun FeeAndChargesScreen(
    deliveryFees: DisplayDeliveryFees?,
    moneyFormatter: PriceFormatter,
    isDeliveryFeeVisible: Boolean?,
    isServiceFeeVisible: Boolean?,
    isDepositVisible: Boolean?,
    featureFlagManager: FeatureFlagManager,
    menuDisplayDepositFeature: DisplayDepositFlag,
    serviceFeeTalleVik: ServiceFeeMessageProvider,
    modifier: Modifier = Modifier,
    resources: Resources = LocalContext.current.resources,
    deliveryFeesState: DeliveryFeesState = DeliveryFeesStateFactory.create(
        deliveryFees = deliveryFees,
        moneyFormatter = moneyFormatter,
        featureFlagManager = featureFlagManager,
        isDeliveryFeeVisible = isDeliveryFeeVisible,
        isServiceFeeVisible = isServiceFeeVisible,
        isDepositVisible = isDepositVisible,
        resources = resources,
        menuDisplayDepositFeature = menuDisplayDepositFeature
    )
) {
    // The test tag lets UI tests locate the screen's root column.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = SpacingScale.level5.value, vertical = SpacingScale.level5.value)
            .testTag("FEES_AND_CHARGES_PARENT")
    ) {
        Text(
            text = stringResource(R.string.menu_fees),
            modifier = Modifier.padding(bottom = SpacingScale.level5.value),
            color = JetTheme.colors.onSurface,
            style = JetTheme.typography.titleMedium
        )
        // Sections render in list order, so the state decides both which blocks appear and where
        // dividers fall; a repeated entry draws its block again.
        deliveryFeesState.sections.forEach {
            when (it) {
                FeesItemType.DELIVERY_FEE_VIEW -> DeliveryFeeView(deliveryFeesState)
                // Both service-fee cases show the same title and the same message from
                // serviceFeeTalleVik, resolved to a string during composition.
                FeesItemType.SERVICE_FEE_IN_DELIVERY -> {
                    ServiceFeeView(serviceFeeBody = serviceFeeTalleVik.serviceFeeMessage.asString())
                }
                FeesItemType.SERVICE_FEE_IN_COLLECTION -> {
                    ServiceFeeView(serviceFeeBody = serviceFeeTalleVik.serviceFeeMessage.asString())
                }
                FeesItemType.DEPOSIT -> DepositView()
                FeesItemType.DIVIDER -> {
                    Divider(modifier = Modifier.padding(vertical = SpacingScale.level3.value))
                }
            }
        }
    }
}

/**
 * MENU stacks a labelMedium title and a body, each with level3 top padding. BASKET uses a larger
 * titleMedium heading with no top padding and a wider level5 gap before the body.
 */
@Composable
fun FeeAndChargesText(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    style: FeesTextStyle = MENU
) {
    when (style) {
        MENU -> {
            Column(
                modifier = modifier
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = SpacingScale.level3.value),
                    color = JetTheme.colors.onSurface,
                    style = JetTheme.typography.labelMedium
                )
                Text(
                    text = description,
                    modifier = Modifier.padding(top = SpacingScale.level3.value),
                    color = JetTheme.colors.onSurface,
                    style = JetTheme.typography.bodyMedium
                )
            }
        }
        BASKET -> {
            Column(
                modifier = modifier
            ) {
                Text(
                    text = title,
                    color = JetTheme.colors.onSurface,
                    style = JetTheme.typography.titleMedium
                )
                Text(
                    text = description,
                    modifier = Modifier.padding(top = SpacingScale.level5.value),
                    color = JetTheme.colors.onSurface,
                    style = JetTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Uses the default MENU style, as DepositView does, whichever style the delivery-fee block was
 * given.
 */
@Composable
fun ServiceFeeView(serviceFeeBody: String) {
    FeeAndChargesText(
        title = stringResource(id = R.string.menu_service_fee),
        description = serviceFeeBody
    )
}

/**
 * Shared fixed height of every DeliveryFeeCell card, excluding its outer vertical padding.
 */
private val cellHeight = 44.dp

/*
 * Holds two reusable composable lambdas: a basket item age-restriction icon, and a basket item
 * stepper drawn with fixed sample data. Because they are properties of an object, each lambda is
 * built once when the object initialises, and every caller then shares that same instance.
 */
package basket.ui.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.basket.ui2.BasketItemWithStepperUiState
import app.resource.DrawableResources
import app.text.TextResource
import app.theme.JetTheme

/**
 * Internal, so only this module can reach these shared lambdas.
 */
internal object BasketItemComposableSingletons {
    /**
     * The String argument is not read. The icon always draws at a fixed 32 dp in the theme's
     * default content colour. It carries the test tag TAG_BASKET_ITEM_AGE_RESTRICTED_ICON so UI
     * tests can find it.
     */
    val ageRestrictedIconLambda: @Composable ((String) -> Unit) =
        {
            Icon(
                modifier = Modifier
                    .size(32.dp)
                    .testTag("TAG_BASKET_ITEM_AGE_RESTRICTED_ICON"),
                painter = painterResource(DrawableResources.ic_pie_agelimit_over_18_filled),
                contentDescription = "",
                tint = JetTheme.colors.contentDefault
            )
        }

    /**
     * This renders the stepper with fixed sample state: one offer, three details and a "+ 2 more"
     * label, age restricted. The remove, counter and row clicks do nothing. The \$ in the price is
     * an escaped literal dollar sign.
     */
    val stepperLambda: @Composable (() -> Unit) =
        {
            BasketItemWithStepper(
                data = BasketItemWithStepperUiState(
                    itemName = "Chicken with alcohol",
                    itemPrice = "10\$",
                    offers = listOf(
                        Pair(TextResource.text("Special Offer"), "-1$")
                    ),
                    details = listOf(
                        "tomato sauce",
                        "bbq sauce",
                        "cheese sauce",
                    ),
                    extraDetails = TextResource.text("+ 2 more"),
                    4,
                    1,
                    isAgeRestricted = true,
                ),
                modifier = Modifier,
                removeListener = {
                },
                onCounterChangeListener = {
                },
                clickListener = {
                },
            )
        }
}

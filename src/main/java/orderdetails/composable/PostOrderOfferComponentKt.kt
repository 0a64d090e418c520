/*
 * Shows a post-order offer as a divider above an Android card view embedded in Compose, inside a
 * full-width column. The card is a platform view built by PostOrderCardView and filled in by
 * miviTia.bind, which also receives the activity and the order-confirmation route.
 */
package orderdetails.composable

import analytics.Routes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.viewinterop.AndroidView
import com.renvalio.orders.R
import app.mivitia.PostOrderCardView
import app.mivitia.MiviTia
import app.theme.AppTheme

/**
 * The activity is passed as a lambda, so it is fetched again on each rebind and never captured at
 * first composition.
 */
@Composable
public fun PostOrderOfferComponent(
    miviTia: MiviTia,
    getActivity: () -> AppCompatActivity,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier.fillMaxWidth(),
) {
    // Drawing the divider colour over the surface colour gives a solid colour, so a translucent
    // divider looks the same whatever lies behind this component.
    Divider(
        color = AppTheme.colors.divider.compositeOver(AppTheme.colors.surface),
        thickness = AppTheme.spacings.divider,
    )
    // The factory creates the card once. The update block reruns on recomposition, rebinding
    // miviTia and calling getActivity each time. Clip follows padding, so rounded corners
    // apply to the card itself.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacings.medium,
                end = AppTheme.spacings.medium,
                bottom = AppTheme.spacings.medium,
            )
            .clip(AppTheme.shapes.medium),
        factory = { context ->
            PostOrderCardView(context, null).apply {
                // The card gets a fixed resource id so code that works with the view hierarchy can
                // find it by that id.
                id = R.id.order_promotion_card
            }
        },
        update = {
            miviTia.bind(
                activity = getActivity(),
                view = it,
                webtrekkAction = Routes.orderConfirmation,
            )
        },
    )
}

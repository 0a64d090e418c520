/*
 * Lays out a promotion card as a padded column with the title first, then the optional body text,
 * the promo code with its button, and the link. Each optional part is left out when its value is
 * null.
 */
package sydavik

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.rewards.screen.RewardsViewModel
import rewards.R

/**
 * A promotion card opened as a dialog: its text, its promo code with a button that copies it, and
 * its link.
 */
@Composable
fun PromotionCard(
    modifier: Modifier,
    viewModel: RewardsViewModel,
    title: String,
    text: String?,
    imageUrl: String?,
    promoCode: String?,
    linkText: String?,
    onLinkClick: () -> Unit,
    onPromoSubmit: () -> Unit,
) {
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = MaterialTheme.typography.h6)
        text?.let { Text(it) }
        // The code and its button appear together, so the button never shows without a code. The
        // button calls onPromoSubmit.
        promoCode?.let {
            Text(it, style = MaterialTheme.typography.subtitle1)
            Button(onClick = onPromoSubmit) { Text(stringResource(R.string.rewards_promotion_modal_button)) }
        }
        // Tapping the link text only calls onLinkClick, so opening the link is up to the caller.
        linkText?.let { TextButton(onClick = onLinkClick) { Text(it) } }
    }
}

package stampcard

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import data.stampcard.ProgressState
import tellenia.R

/**
 * How the user's stamp card at this restaurant stands: the stamps still needed for a card in
 * progress, the reward for a full one, and a link to the stamp cards page.
 */
@Composable
fun StampCardHelpContent(stampCard: ProgressState, onViewStampCards: () -> Unit) {
    Column {
        when (stampCard) {
            is ProgressState.InProgress -> Text(
                text = pluralStringResource(
                    R.plurals.stamp_card_menu_widget_in_progress_cta,
                    5 - stampCard.data.stampCount,
                    5 - stampCard.data.stampCount
                )
            )
            is ProgressState.Reward, is ProgressState.RewardAndInProgress ->
                Text(text = stringResource(R.string.stamp_card_menu_widget_reward_title))
            is ProgressState.GeneralInfo -> Text(text = stringResource(R.string.stamp_card_menu_widget_no_stampcard_title))
        }
        TextButton(onClick = onViewStampCards) {
            Text(text = stringResource(R.string.stamp_card_menu_widget_no_stampcard_cta))
        }
    }
}

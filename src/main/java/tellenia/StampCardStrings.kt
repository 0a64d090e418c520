/*
 * Exposes the stamp card's text resource ids in two objects: plurals, which need a count to pick a
 * form, and plain strings.
 */
package tellenia

import app.tellenia.R

/** The plurals of a stamp card's progress. */
object StampCardProgressStrings {
    /**
     * Being plurals, these resolve through getQuantityString with a count, not through getString.
     */
    val stamp_card_in_progress_reminder_until_reward: Int = R.plurals.stamp_card_in_progress_reminder_until_reward
    val stamp_card_progress_cd: Int = R.plurals.stamp_card_progress_cd
}

/** The texts of a stamp card's reward and progress. */
object StampCardRewardStrings {
    val stamp_card_in_progress_item_subtitle: Int = R.string.stamp_card_in_progress_item_subtitle
    val stamp_card_menu_widget_pending_reward_title: Int = R.string.stamp_card_menu_widget_pending_reward_title
    val stamp_card_menu_widget_reward_title: Int = R.string.stamp_card_menu_widget_reward_title
    val stamp_card_menu_widget_reward_value: Int = R.string.stamp_card_menu_widget_reward_value
    val stamp_card_menu_widget_reward_expiration: Int = R.string.stamp_card_menu_widget_reward_expiration
}

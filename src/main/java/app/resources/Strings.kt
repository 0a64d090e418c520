/*
 * Exposes the consent pager's string resource ids as Int properties of one object, so the screen
 * can refer to them without importing R. Each value is an id and must be resolved, for example
 * with Context.getString or stringResource, to get the text shown in the current locale.
 */
package app.resources

/** The assistant consent pager's strings (app.consent.ui.ConsentScreen), by their resource names. */
object Strings {
    /**
     * No type is declared, so each property takes the Int type of its R.string field, like the
     * other resource objects.
     */
    val assistant_chat_consent_continue = R.string.assistant_chat_consent_continue
    val assistant_chat_consent_page_1_message_part_2 = R.string.assistant_chat_consent_page_1_message_part_2
    val assistant_chat_consent_page_amend_consent_accept_label = R.string.assistant_chat_consent_page_amend_consent_accept_label
    val assistant_chat_consent_page_amend_consent_title = R.string.assistant_chat_consent_page_amend_consent_title
    val assistant_chat_consent_page_amend_consent_view_privacy_policy_label = R.string.assistant_chat_consent_page_amend_consent_view_privacy_policy_label
    val assistant_chat_consent_page_amend_consent_withdraw_label = R.string.assistant_chat_consent_page_amend_consent_withdraw_label
    val assistant_chat_consent_page_consent_message = R.string.assistant_chat_consent_page_consent_message
    val assistant_chat_consent_page_consent_title = R.string.assistant_chat_consent_page_consent_title
    val assistant_chat_consent_page_data_privacy_message_part_1 = R.string.assistant_chat_consent_page_data_privacy_message_part_1
    val assistant_chat_consent_page_data_privacy_message_part_3 = R.string.assistant_chat_consent_page_data_privacy_message_part_3
    val assistant_chat_consent_page_weird_replies_message = R.string.assistant_chat_consent_page_weird_replies_message
    val assistant_chat_consent_page_weird_replies_title = R.string.assistant_chat_consent_page_weird_replies_title
    val assistant_chat_consent_page_welcome_message = R.string.assistant_chat_consent_page_welcome_message
    val assistant_chat_consent_page_welcome_title = R.string.assistant_chat_consent_page_welcome_title
    val assistant_chat_consent_user_accept_label = R.string.assistant_chat_consent_user_accept_label
    val assistant_chat_consent_user_reject_label = R.string.assistant_chat_consent_user_reject_label
}

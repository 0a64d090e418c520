package app.resources

/**
 * The string resources of the assistant chat's consent pages.
 */
object Strings {
    val assistant_chat_consent_continue: Int = R.string.assistant_chat_consent_continue
    val assistant_chat_consent_page_1_message_part_2: Int = R.string.assistant_chat_consent_page_1_message_part_2
    val assistant_chat_consent_page_amend_consent_accept_label: Int = R.string.assistant_chat_consent_page_amend_consent_accept_label
    val assistant_chat_consent_page_amend_consent_title: Int = R.string.assistant_chat_consent_page_amend_consent_title
    val assistant_chat_consent_page_amend_consent_view_privacy_policy_label: Int = R.string.assistant_chat_consent_page_amend_consent_view_privacy_policy_label
    val assistant_chat_consent_page_amend_consent_withdraw_label: Int = R.string.assistant_chat_consent_page_amend_consent_withdraw_label
    val assistant_chat_consent_page_consent_message: Int = R.string.assistant_chat_consent_page_consent_message
    val assistant_chat_consent_page_consent_title: Int = R.string.assistant_chat_consent_page_consent_title
    val assistant_chat_consent_page_data_privacy_message_part_1: Int = R.string.assistant_chat_consent_page_data_privacy_message_part_1
    val assistant_chat_consent_page_data_privacy_message_part_3: Int = R.string.assistant_chat_consent_page_data_privacy_message_part_3
    val assistant_chat_consent_page_weird_replies_message: Int = R.string.assistant_chat_consent_page_weird_replies_message
    val assistant_chat_consent_page_weird_replies_title: Int = R.string.assistant_chat_consent_page_weird_replies_title
    val assistant_chat_consent_page_welcome_message: Int = R.string.assistant_chat_consent_page_welcome_message
    val assistant_chat_consent_page_welcome_title: Int = R.string.assistant_chat_consent_page_welcome_title
    val assistant_chat_consent_user_accept_label: Int = R.string.assistant_chat_consent_user_accept_label
    val assistant_chat_consent_user_reject_label: Int = R.string.assistant_chat_consent_user_reject_label
}

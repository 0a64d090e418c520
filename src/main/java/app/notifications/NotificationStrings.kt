/*
 * Collects the string resource ids for the notification channel group names and for each channel's
 * title and description, ready to pass as the name and description ids of group and channel specs.
 */
package app.notifications

/**
 * String ids of the notification channel groups and channels.
 */
object NotificationStrings {
    /**
     * The first two fields name the channel groups; the remaining fields come in title and
     * description pairs, one pair per channel.
     */
    val group_services_title = R.string.group_services_title
    val group_other_title = R.string.group_other_title
    val channel_leave_rating_title = R.string.channel_leave_rating_title
    val channel_leave_rating_description = R.string.channel_leave_rating_description
    val channel_miscellaneous_title = R.string.channel_miscellaneous_title
    val channel_miscellaneous_description = R.string.channel_miscellaneous_description
    val channel_order_status_title = R.string.channel_order_status_title
    val channel_order_status_description = R.string.channel_order_status_description
    val channel_marketing_title = R.string.channel_marketing_title
    val channel_marketing_description = R.string.channel_marketing_description
    val channel_help_title = R.string.channel_help_title
    val channel_help_description = R.string.channel_help_description
}

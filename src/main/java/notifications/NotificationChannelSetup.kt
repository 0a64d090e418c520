/*
 * Declares two notification groups and five channel specs, and registers them with the system.
 * `createChannels` takes the fixed list from `defaultChannels` and passes it to
 * `createChannelList`, which calls `createChannel` for each spec in list order. Because every call
 * also registers the spec's group, `servicesGroup` is registered three times and `otherGroup`
 * twice in one run.
 */
package notifications

import android.app.NotificationManager
import android.content.Context
import app.notifications.spec.NotificationChannelSpec
import app.notifications.spec.NotificationGroupSpec
import app.notifications.logging.log

/**
 * Setup class for creating notificationChannels on the system.
 */
object NotificationChannelSetup {
    /**
     * Shared by the rating, order status and help chat channels.
     */
    private val servicesGroup =
        NotificationGroupSpec(
            "01_service",
            app.notifications.NotificationStrings.group_services_title,
        )
    /**
     * Shared by the miscellaneous and marketing channels.
     */
    private val otherGroup =
        NotificationGroupSpec(
            "02_other",
            app.notifications.NotificationStrings.group_other_title,
        )

    /**
     * The channel key is how the system identifies this channel, so changing it registers a new
     * channel rather than updating this one.
     */
    private val ratingChannel =
        NotificationChannelSpec(
            channelKey = "meal_rating_channel",
            nameRes = app.notifications.NotificationStrings.channel_leave_rating_title,
            descriptionRes = app.notifications.NotificationStrings.channel_leave_rating_description,
            importance = NotificationManager.IMPORTANCE_DEFAULT,
            group = servicesGroup,
        )

    /**
     * Minimum importance, the lowest of the five channels.
     */
    private val miscellaneousChannel =
        NotificationChannelSpec(
            channelKey = "miscellaneous_channel",
            nameRes = app.notifications.NotificationStrings.channel_miscellaneous_title,
            descriptionRes = app.notifications.NotificationStrings.channel_miscellaneous_description,
            importance = NotificationManager.IMPORTANCE_MIN,
            group = otherGroup,
        )

    /**
     * Order status and help chat are the two channels at maximum importance.
     */
    private val orderStatusChannel =
        NotificationChannelSpec(
            channelKey = "order_status_channel",
            nameRes = app.notifications.NotificationStrings.channel_order_status_title,
            descriptionRes = app.notifications.NotificationStrings.channel_order_status_description,
            importance = NotificationManager.IMPORTANCE_MAX,
            group = servicesGroup,
        )

    /**
     * Default importance, the same level as the rating channel.
     */
    private val marketingChannel =
        NotificationChannelSpec(
            channelKey = "marketing_channel",
            nameRes = app.notifications.NotificationStrings.channel_marketing_title,
            descriptionRes = app.notifications.NotificationStrings.channel_marketing_description,
            importance = NotificationManager.IMPORTANCE_DEFAULT,
            group = otherGroup,
        )

    private val helpChatChannel =
        NotificationChannelSpec(
            channelKey = "help_chat_channel",
            nameRes = app.notifications.NotificationStrings.channel_help_title,
            descriptionRes = app.notifications.NotificationStrings.channel_help_description,
            importance = NotificationManager.IMPORTANCE_MAX,
            group = servicesGroup,
        )

    /**
     * The entry point for registering the full default set.
     */
    fun createChannels(context: Context) {
        val channels = defaultChannels()
        createChannelList(context, channels)
    }

    fun createChannelList(
        context: Context,
        channels: List<NotificationChannelSpec>,
    ) {
        // Nothing catches errors here, so an exception from one channel stops the channels after
        // it from being created.
        channels.forEach { channel ->
            context.createChannel(channel)
            // This adds a third log line per spec, after the group and channel lines written by
            // `createChannel`.
            Unit.log { "Created channel: ${channel.channelKey}" }
        }
    }

    /**
     * List order sets the creation order, with the miscellaneous channel first and help chat last.
     */
    fun defaultChannels() =
        listOf(miscellaneousChannel, ratingChannel, orderStatusChannel, marketingChannel, helpChatChannel)
}

package notifications

import app.navigation.Destination

/** The user's notification preferences. */
class NotificationPreferencesDestination : Destination("notification-preferences")

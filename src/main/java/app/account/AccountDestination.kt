package app.account

import app.navigation.Destination

/** The account screen, beneath which the points and stamp-card screens are stacked. */
class AccountDestination : Destination("account")

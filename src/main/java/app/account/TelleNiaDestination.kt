package app.account

import app.navigation.Destination

/** The stamp-card list. */
class TelleNiaDestination : Destination("tellenia")

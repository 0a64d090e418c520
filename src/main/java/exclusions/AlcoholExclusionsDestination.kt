package exclusions

import app.intents.ExclusionsIntentFlagger
import app.navigation.Destination

/** The settings' alcohol exclusions screen (route "exclusions"), which ExclusionsNavigationHandler opens. */
val Destination.Companion.ALCOHOL_EXCLUSIONS: Destination
    get() = ExclusionsIntentFlagger()

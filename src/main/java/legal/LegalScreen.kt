package legal

import app.navigation.Destination

/**
 * The legal pages screen (route "legal"): terms, privacy and the licences.
 */
class LegalScreen : Destination("legal")

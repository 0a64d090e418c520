package core

import analytics.Routes

/**
 * The screen the menu landing page names as the origin when it opens the address search.
 */
fun menuAddressOrigin(): String = Routes.menuLanding

package redirect

/**
 * A destination handed back by a destination mapper: any destination the Navigator can open.
 */
typealias RedirectDestination = app.navigation.Destination

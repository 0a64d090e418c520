package app.deeplinks

import app.navigation.Destination

/**
 * The debug screen's deep-link tester (DeepLinkTesterActivity), opened by its route
 * "dispatcher://deeplinks-tester" as the other debug screens are.
 */
class DeeplinksTesterDestination : Destination("deeplinks-tester")

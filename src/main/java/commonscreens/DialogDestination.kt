/*
 * A destination named "dialog"; each construction gives a separate instance.
 */
package commonscreens

import app.navigation.Destination

class DialogDestination : Destination("dialog")

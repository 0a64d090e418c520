/*
 * The single shared destination named "loading".
 */
package commonscreens

import app.navigation.Destination

object LoadingScreenDestination : Destination("loading")

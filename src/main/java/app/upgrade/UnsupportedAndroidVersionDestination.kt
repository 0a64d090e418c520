/*
 * Destination for the unsupported-android-version route, with default intent setup.
 */
package app.upgrade

import app.navigation.Destination

class UnsupportedAndroidVersionDestination :
    Destination("unsupported-android-version")

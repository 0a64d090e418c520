package component

import android.app.Application
import app.core.getProvided

/**
 * The component of type [T] that this application provides, for a screen's component to build on.
 */
fun <T> Application.lookupComponent(): T = getProvided()

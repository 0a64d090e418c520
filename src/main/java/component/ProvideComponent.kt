package component

import android.app.Application
import app.core.getProvided

/**
 * The component of type [T] that [application] provides.
 */
fun <T> provideComponent(application: Application): T = application.getProvided()

package di

import android.content.Context
import app.core.getProvided

/**
 * The component of type [T] that the application [context] provides, for a screen's component to build on.
 */
internal fun <T> lookupComponent(context: Context): T = context.getProvided()

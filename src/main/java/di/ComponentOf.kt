package di

import android.app.Application
import app.core.getProvided

/**
 * The app's Dagger component, which the application provides.
 */
fun componentOf(application: Application): Any = application.getProvided()

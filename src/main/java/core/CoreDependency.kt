package core

import android.content.Context

/** The app's context, as the location search box holds it. */
class CoreDependency(val context: Context)

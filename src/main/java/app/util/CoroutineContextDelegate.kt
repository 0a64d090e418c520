/*
 * Supplies a ViewModel's coroutine context: each delegate holds one SupervisorJob, which is
 * combined with the main dispatcher on every read, so a failing child does not cancel its
 * siblings.
 */
package app.util

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class CoroutineContextDelegate : ReadOnlyProperty<ViewModel, CoroutineContext> {
    private val scope = SupervisorJob()

    override fun getValue(thisRef: ViewModel, property: KProperty<*>) =
        scope + Dispatchers.Main
}

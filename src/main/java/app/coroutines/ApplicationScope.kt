package app.coroutines

import coroutines.GlobalScopeHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The scope of the whole application process. It is never cancelled, and a failing child does
 * not cancel the others.
 */
object ApplicationScope : GlobalScopeHolder {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}

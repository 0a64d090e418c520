package app.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The dispatchers of kotlinx.coroutines: IO, Default and Main.
 */
object DefaultCoroutineContexts : CoroutineContexts {
    override val io: CoroutineContext = Dispatchers.IO
    override val background: CoroutineContext = Dispatchers.Default
    override val main: CoroutineContext get() = Dispatchers.Main
}

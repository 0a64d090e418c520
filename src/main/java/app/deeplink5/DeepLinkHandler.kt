package app.deeplink5

import android.content.Context
import android.net.Uri
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** A single deep link */
abstract class DeepLinkHandler: CoroutineScope {

    /** All coroutines must be run inside the scope of this supervisor */
    lateinit var supervisor: Job

    /** We need access to the [DeepLinkRouter] */
    lateinit var controller: DeepLinkRouter

    /**
     * Evaluated once on first access, so supervisor must be set before then; reassigning it later
     * has no effect.
     */
    override val coroutineContext by lazy {
        supervisor.plus(Dispatchers.IO)
    }

    /** Handles this deep link */
    abstract fun handleLink()

    /**
     * Defaults to a no-op.
     */
    var contextBlock: (context: Context)->Unit = {}
        private set

    /** Sets the work to run with the context once the link is dispatched. */
    protected fun setContextBlock(block: (context: Context) -> Unit) {
        contextBlock = block
    }

    protected fun navigate(block: (context: Context) -> Unit) = setContextBlock(block)

    protected fun contextBlock(block: (context: Context) -> Unit) = setContextBlock(block)

    /** The actual URL */
    var uri: Uri = Uri.EMPTY

    /**
     * Reads uri on every access, so later changes to uri are seen; an index past the last segment
     * gives null.
     */
    protected fun pathSegment(index: Int) =
        PathSegmentDelegate(index)

    inner class PathSegmentDelegate(private val index: Int) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            return if (index >= uri.pathSegments.size) null
            else uri.pathSegments[index]
        }
    }

    /**
     * An empty name means the property's own name is used; a missing parameter gives null.
     */
    protected fun queryParam(name: String = "") =
        QueryParamDelegate(name)

    protected fun queryParameter(key: String = "") = queryParam(key)

    inner class QueryParamDelegate(private val paramName: String) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>) =
            uri.getQueryParameter(
                // Either get parameter by given name or by variable name
                if (paramName.isNotEmpty()) paramName else property.name
            )
    }
}

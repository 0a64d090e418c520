package app.deeplink5

/**
 * A value delivered once: the first getContent() returns it, every later call null, so a
 * LiveData observer that is re-attached does not act on it again.
 */
class Event<T>(private val content: T) {

    private var handled = false

    fun getContent(): T? {
        if (handled) return null
        handled = true
        return content
    }
}

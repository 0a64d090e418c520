package events

/**
 * A value a LiveData hands to its observer once: [contentIfNotHandled] gives it the first time and
 * null after, so an observer attached again does not act on it twice. [getContent] reads it
 * whether handled or not.
 */
class OneShotEvent<out T>(private val content: T) {

    private var handled = false

    fun contentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }

    fun getContent(): T = content
}

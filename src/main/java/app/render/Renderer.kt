package app.render

interface Renderer<T> {

    /**
     * Accepts a function mapping T to T; render itself returns nothing.
     */
    fun render(transform: (T) -> T)
}

package provider

/**
 * A class that makes its own component and keeps it in [component], usually by [lazyComponent].
 */
interface ComponentProvider<T> {
    val component: T

    fun createComponent(): T
}

/** The component made by [ComponentProvider.createComponent] on first use, then kept. */
fun <T> ComponentProvider<T>.lazyComponent(): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { createComponent() }

package injection

/**
 * Resolves the SDK's objects from [modules], then from [parent]; each object is built once.
 */
class Component(private val modules: List<Module>, private val parent: Component? = null) {

    private val instances = mutableMapOf<Class<*>, Any>()

    private fun find(type: Class<*>): Any? =
        instances[type] ?: modules.firstNotNullOfOrNull { it.factories[type] }
            ?.invoke(this)?.also { instances[type] = it }
        ?: parent?.find(type)

    companion object {
        /**
         * The object of [type] in [component]; throws when no module provides one.
         */
        fun <T> resolve(component: Component, type: Class<T>): T =
            type.cast(component.find(type) ?: throw IllegalStateException("Nothing provides ${type.name}"))
    }
}

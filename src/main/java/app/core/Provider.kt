package app.core

/**
 * Supplies a value of type [T].
 */
internal interface Provider<T> {

    /**
     * getProvided() delegates here after casting its receiver.
     */
    fun get(): T

}

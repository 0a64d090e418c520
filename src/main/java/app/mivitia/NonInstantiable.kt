/*
 * Declares an empty sealed class, which Kotlin makes abstract, so it is never constructed
 * directly.
 */
package app.mivitia

sealed class NonInstantiable

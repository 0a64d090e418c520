/*
 * Contract for anything exposing a single read-only integer value.
 */
package app.ixsabex

interface ValueHolder {
    val value: Int
}

/*
 * Interface with no members; the nested DefaultImpl is a plain implementation of it.
 */
package app.events3

interface EventSink {
    class DefaultImpl: EventSink
}

/*
 * Declares a marker interface whose only implementation is the nested singleton SentinelImpl.
 */
package app.common

interface Sentinel {
        object SentinelImpl : Sentinel
}

/*
 * Declares a start and stop lifecycle whose state isRunning reports.
 */
package app.core

interface Startable {
    fun start()
    fun stop()
    fun isRunning(): Boolean
}

/*
 * Wraps the system wall-clock time, in milliseconds, behind an instance method.
 */
package app.crashreport

class Clock {

    fun now(): Long = System.currentTimeMillis()
}

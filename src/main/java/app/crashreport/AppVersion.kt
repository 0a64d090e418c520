/*
 * Holds one process-wide version label, built as "name number".
 */
package app.crashreport

object AppVersion {

    @Volatile
    var version: String = "undefined"
        private set

    fun setVersion(simpleName: String, number: Int) {
        version = "$simpleName $number"
    }
}

/*
 * Supplies a zone name as a plain string, via zoneName().
 */
package time.formatting

interface ZoneIdSource {
    fun zoneName(): String
}

/*
 * Single-method contract for checking subtypes between simple types; TypeSystemContext extends it.
 */
package typesystem

interface TypeSubtypeChecker {
    fun isSubtypeOf(subtype: SimpleTypeMarker, supertype: SimpleTypeMarker): Boolean
}

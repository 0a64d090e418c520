/*
 * Declares a contract for items that expose a read-only integer number.
 */
package app.numbering

interface NumberedItem {
    val number: Int
}

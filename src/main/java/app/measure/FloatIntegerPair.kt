/*
 * NumericBase case with an optional Float scale and Int count, read-only from outside.
 */
package app.measure

class FloatIntegerPair protected constructor() : NumericBase() {
    var scale: Float? = null
        private set
    var count: Int? = null
        private set
}

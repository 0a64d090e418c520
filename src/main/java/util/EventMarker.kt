package util

/**
 * Takes the value of the `when` it follows, which makes that `when` an expression: the compiler
 * then checks that it covers every case of a sealed type.
 */
object EventMarker {

    fun mark(value: Unit) = value
}

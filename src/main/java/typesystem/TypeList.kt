/*
 * An ArrayList of TypeArgumentListMarker that also implements TypeListMarker. Each override simply
 * delegates to ArrayList, so it behaves as a plain list started with the given initial capacity.
 */
package typesystem

class TypeList(capacity: Int) : ArrayList<TypeArgumentListMarker>(capacity), TypeListMarker {
    override fun contains(element: TypeArgumentListMarker): Boolean {
        return super.contains(element)
    }

    override val size: Int get() = super.size

    override fun indexOf(element: TypeArgumentListMarker): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: TypeArgumentListMarker): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: TypeArgumentListMarker): Boolean {
        return super.remove(element)
    }
}

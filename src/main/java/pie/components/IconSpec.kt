/*
 * Pairs an icon with its position. Because the constructor is private, instances come only from
 * ofDecorative, which always makes a decorative icon in the leading position.
 */
package pie.components

class IconSpec private constructor(
    val icon: IconSource,
    val position: IconPosition,
) {
        companion object {
        fun ofDecorative(
            id: Int,
        ): IconSpec {
            return IconSpec(
                icon = IconSource.Decorative(id),
                position = IconPosition.Leading,
            )
        }
    }
}

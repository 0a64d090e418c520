package resource

/**
 * The font resources of the design system's digital sans family.
 */
object FontResources {
    val jetsansdigitalregular: Int = R.font.jetsansdigitalregular
    val jetsansdigitalbold: Int = R.font.jetsansdigitalbold
    val jetsansdigitalextrabold: Int = R.font.jetsansdigitalextrabold
}

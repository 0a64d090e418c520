package app.resolution

import app.descriptors.VisibilityUtils
import app.descriptors.VisibleDeclaration

/**
 * Selection of a descriptor by visibility.
 */
object DescriptorSelector {

    /**
     * Picks the descriptor with the highest visibility from [descriptors]; the earlier one
     * wins on equal or incomparable visibilities.
     */
    fun selectMostSpecific(descriptors: Collection<VisibleDeclaration>): VisibleDeclaration {
        // assert only runs with JVM assertions on; otherwise an empty collection fails at the !!
        // below.
        assert(descriptors.isNotEmpty())

        var currentMostSpecific: VisibleDeclaration? = null
        for (candidate in descriptors) {
            if (currentMostSpecific != null) {
                val comparison = VisibilityUtils.compare(currentMostSpecific.visibility(), candidate.visibility())

                // only a strictly higher visibility replaces the current choice
                if (comparison == null || comparison >= 0) {
                    continue
                }
            }
            currentMostSpecific = candidate
        }
        // Never null here: the first candidate in a non-empty collection is always assigned.
        return currentMostSpecific!!
    }
}

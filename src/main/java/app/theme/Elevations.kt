/*
 * Holds twelve Dp elevations, each in its own Compose mutable state, so composables that read a
 * value are invalidated when it changes. Values are set at construction and change afterwards only
 * through copyFrom, which overwrites all twelve from another instance; copy captures the current
 * values in a new, independent instance.
 */
package app.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp

/**
 * The constructor parameters only seed the state holders below, and all later reads and writes go
 * through the properties.
 */
class Elevations(
    elevation01: Dp,
    elevation02: Dp,
    elevation03: Dp,
    elevation04: Dp,
    elevation05: Dp,
    elevationCard: Dp,
    elevationInverse01: Dp,
    elevationInverse02: Dp,
    elevationInverse03: Dp,
    elevationInverse04: Dp,
    elevationInverse05: Dp,
    elevationInverseCard: Dp
) {
    /**
     * The private setter keeps writes inside this class. Under mutableStateOf's default
     * structural-equality policy, assigning a Dp equal to the current one triggers no
     * invalidation.
     */
    var elevation01 by mutableStateOf(elevation01)
        private set

    var elevation02 by mutableStateOf(elevation02)
        private set

    var elevation03 by mutableStateOf(elevation03)
        private set

    var elevation04 by mutableStateOf(elevation04)
        private set

    var elevation05 by mutableStateOf(elevation05)
        private set

    var elevationCard by mutableStateOf(elevationCard)
        private set

    var elevationInverse01 by mutableStateOf(elevationInverse01)
        private set

    var elevationInverse02 by mutableStateOf(elevationInverse02)
        private set

    var elevationInverse03 by mutableStateOf(elevationInverse03)
        private set

    var elevationInverse04 by mutableStateOf(elevationInverse04)
        private set

    var elevationInverse05 by mutableStateOf(elevationInverse05)
        private set

    var elevationInverseCard by mutableStateOf(elevationInverseCard)
        private set

    /** The elevation of small raised surfaces. */
    val small: Dp get() = elevation02

    /**
     * The new instance gets its own state holders, seeded with the values read now, so a later
     * copyFrom on either instance leaves the other unchanged.
     */
    fun copy(): Elevations = Elevations(
        elevation01 = elevation01,
        elevation02 = elevation02,
        elevation03 = elevation03,
        elevation04 = elevation04,
        elevation05 = elevation05,
        elevationCard = elevationCard,
        elevationInverse01 = elevationInverse01,
        elevationInverse02 = elevationInverse02,
        elevationInverse03 = elevationInverse03,
        elevationInverse04 = elevationInverse04,
        elevationInverse05 = elevationInverse05,
        elevationInverseCard = elevationInverseCard
    )

    /**
     * Copies every elevation of [other] into this instance.
     */
    fun copyFrom(other: Elevations) {
        // Each assignment is a separate state write, so readers recompose only for properties
        // whose Dp differs from other's. Readers of small follow elevation02, because its getter
        // reads that state.
        elevation01 = other.elevation01
        elevation02 = other.elevation02
        elevation03 = other.elevation03
        elevation04 = other.elevation04
        elevation05 = other.elevation05
        elevationCard = other.elevationCard
        elevationInverse01 = other.elevationInverse01
        elevationInverse02 = other.elevationInverse02
        elevationInverse03 = other.elevationInverse03
        elevationInverse04 = other.elevationInverse04
        elevationInverse05 = other.elevationInverse05
        elevationInverseCard = other.elevationInverseCard
    }
}

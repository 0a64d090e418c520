/*
 * Models whether a menu can be shown: either Unavailable, or one of three Available cases that
 * each carry a menu, a found opening schedule and a service type. Because Available declares these
 * three properties abstractly, callers can read them without matching which subtype they hold.
 */
package app.menu.domain

import menu.data.Menu

sealed class MenuState {
    object Unavailable : MenuState()

    sealed class Available : MenuState() {
        abstract val menu: Menu
        /**
         * Typed as OpeningStatus.Found, so an available state can never hold NotFound.
         */
        abstract val schedule: OpeningStatus.Found
        abstract val serviceType: ServiceType

        data class Current(
            override val menu: Menu,
            override val schedule: OpeningStatus.Found,
            override val serviceType: ServiceType
        ) : Available()

        data class FutureDay(
            override val menu: Menu,
            override val schedule: OpeningStatus.Found,
            override val serviceType: ServiceType
        ) : Available()

        data class SameDay(
            override val menu: Menu,
            override val schedule: OpeningStatus.Found,
            override val serviceType: ServiceType
        ) : Available()
    }
}

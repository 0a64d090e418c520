package host

import hostevent.HostEvent

/**
 * The parent of the social buttons, which shows the loading states they send.
 */
interface SocialFragmentHost {
    fun handleHostEvent(event: HostEvent)
}

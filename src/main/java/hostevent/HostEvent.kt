package hostevent

/**
 * What the social buttons ask their host screen to show while the providers load.
 */
sealed class HostEvent {
    object ShowLoading : HostEvent()
    object HideLoading : HostEvent()
}

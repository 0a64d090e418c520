package app.events3

/**
 * Class to indicate that navigation has been triggered to complete a participant's basket.
 */
data object GoToGroupOrderCompleteParticipantBasket : MenuEvent()

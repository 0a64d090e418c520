package app.basket4

/**
 * Returns [ParticipantRole.INITIATOR] if this group contains an initiator
 * participant, or [ParticipantRole.PARTICIPANT] otherwise.
 */
fun GroupSummary.groupRole(): ParticipantRole =
    if (participants.any { it.role == ParticipantRole.INITIATOR }) ParticipantRole.INITIATOR
    else ParticipantRole.PARTICIPANT

package app.snowplowcontext

/**
 * The teams that produce events; [team] is the name sent in the producer context.
 */
enum class Producer(
  val team: String,
) {
  CoreTeam("core-team"),
}

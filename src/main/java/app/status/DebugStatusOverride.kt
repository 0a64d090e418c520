package app.status

// When enabled, update prompts are not launched
object DebugStatusOverride {
  /**
   * Mutable global, read on every status result.
   */
  var overrideEnabled: Boolean = false
}

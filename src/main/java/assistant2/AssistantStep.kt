/*
 * Enum with two states, Start and Done, for the assistant flow.
 */
package assistant2

enum class AssistantStep {
    Start,
    Done
}

/*
 * Describes a named chat command whose action receives the words that follow the command name.
 */
package app.chat.commands

open class ChatCommand(val name: String, val description: String, val command: (List<String>) -> Unit)

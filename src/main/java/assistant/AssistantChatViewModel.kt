package assistant

/**
 * The chat assistant's view model on the search results screen, the chat's own view model. It is
 * activity scoped, so the chat survives moving between the screen's routes.
 */
typealias AssistantChatViewModel = assistant2.ChatViewModel

/*
 * Defines the voiceon command. It first passes true to the voice controller's onVoiceEnabledChange
 * callback, then calls resetVoice on the view model.
 */
package chat.commands

import android.app.Application
import app.chat.commands.ChatCommand
import assistant2.ChatViewModel

class VoiceOnCommand(
    private val application: Application,
    private val viewModel: ChatViewModel
) : ChatCommand(
    "voiceon",
    "Turns on the voice",
    {
        viewModel.voiceController.onVoiceEnabledChange.invoke(true)
        viewModel.resetVoice()
    }
)

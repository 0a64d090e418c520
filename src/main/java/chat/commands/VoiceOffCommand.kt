/*
 * Defines the voiceoff command. It first passes false to the voice controller's
 * onVoiceEnabledChange callback, then calls resetVoice on the view model.
 */
package chat.commands

import android.app.Application
import app.chat.commands.ChatCommand
import assistant2.ChatViewModel

class VoiceOffCommand(
    private val application: Application,
    private val viewModel: ChatViewModel
) : ChatCommand(
    "voiceoff",
    "Turns off the voice",
    {
        viewModel.voiceController.onVoiceEnabledChange.invoke(false)
        viewModel.resetVoice()
    }
)

/*
 * Defines the export chat command. Its action serializes the current chat messages, wrapped in
 * ExportData, to JSON with the default Json instance. It then places that text on the system
 * clipboard as a plain-text clip labelled conversation.
 */
package chat.commands

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.chat.commands.ChatCommand
import assistant2.ChatViewModel
import com.privomex.assistant.sdk.model.ExportData
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ExportCommand(
    private val application: Application,
    private val viewModel: ChatViewModel
) : ChatCommand(
    "export",
    "Exports the chat history to the clipboard",
    {
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        /**
         * toList copies the message list, so the encoded snapshot is fixed at the moment the
         * command runs.
         */
        val exportData = ExportData(viewModel.messages.toList())

        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                "conversation",
                Json.encodeToString(exportData)
            )
        )
    }
)

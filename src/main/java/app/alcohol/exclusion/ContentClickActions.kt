/*
 * Groups the handlers used for item selection, the save button and its confirmation dialog.
 */
package app.alcohol.exclusion

data class ContentClickActions(
    val onItemSelected: (ExclusionState) -> Unit,
    val onSaveButtonPressed: () -> Unit,
    val saveConfirmationDialogActions: LogEvent
)

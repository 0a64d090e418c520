package common

/**
 * What the delete-account screen shows: the form, or progress while the deletion runs.
 */
enum class DeleteAccountState {
    Idle,
    Loading,
}

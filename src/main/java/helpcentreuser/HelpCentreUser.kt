package helpcentreuser

/**
 * The signed-in customer as the help centre knows them: the name and email its contact options
 * are filled in with.
 */
data class HelpCentreUser(
    val name: String,
    val email: String,
)

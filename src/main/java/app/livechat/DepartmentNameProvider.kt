package app.livechat

/**
 * The support department that a chat goes to when the help screen names none.
 */
fun interface DepartmentNameProvider {
    fun getDefaultDepartment(): String
}

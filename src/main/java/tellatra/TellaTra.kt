package tellatra

import kotlinx.coroutines.flow.Flow as g_2

/**
 * Holds one form structure string per form id.
 */
internal interface TellaTra {
    fun save(formId: String, formStructure: String): g_2<Int>
    fun get(formId: String): g_2<String>
}

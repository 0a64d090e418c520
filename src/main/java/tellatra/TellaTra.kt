/*
 * Contract for saving a form structure under an id and reading it back, each as a Flow.
 */
package tellatra

import kotlinx.coroutines.flow.Flow
internal interface TellaTra {
    fun save(formId: String, formStructure: String): Flow<Int>
    fun get(formId: String): Flow<String>
}

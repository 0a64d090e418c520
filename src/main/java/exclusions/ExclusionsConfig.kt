package exclusions

import app.connection.InclusionStatus

/**
 * The consumer's alcohol self-exclusion as last reported, which menus follow by hiding alcoholic
 * items. Nothing is excluded until a status is given.
 */
class ExclusionsConfig {
    private var status: InclusionStatus = InclusionStatus.Included

    fun update(inclusionStatus: InclusionStatus) {
        status = inclusionStatus
    }

    /** True while the consumer is excluded from alcohol, including while an inclusion is pending. */
    val isAlcoholCheckEnabled: Boolean
        get() = status is InclusionStatus.TemporaryExclusion || status is InclusionStatus.InclusionRequested

    /** The exclusion kinds to send with menu requests. */
    fun exclusionIds(): List<String> = if (isAlcoholCheckEnabled) listOf("alcohol") else emptyList()
}

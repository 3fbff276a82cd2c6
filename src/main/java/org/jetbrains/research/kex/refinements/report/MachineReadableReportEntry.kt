/*
 * Holds one serializable report record: a refinement criteria, an unknown-result flag, and an
 * optional refinement state with path.
 */
package org.jetbrains.research.kex.refinements.report

import kotlinx.serialization.Serializable
import org.jetbrains.research.kex.refinements.RefinementCriteria
import org.jetbrains.research.kex.state.PredicateStateWithPath

@Serializable
data class MachineReadableReportEntry(
    val criteria: RefinementCriteria,
    val isUnknown: Boolean,
    val refinement: PredicateStateWithPath?
) {
    /**
     * An empty companion still lets companion extension functions be declared for this type.
     */
    companion object
}

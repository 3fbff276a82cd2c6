/*
 * Refinement results per method. Each refinement names a criterion wrapping a type and is either
 * known, carrying a predicate state with path, or unknown, carrying no state. Refinements bundles
 * one method's list, and RefinementProvider lets a lambda compute that list.
 */
package org.jetbrains.research.kex.refinements

import kotlinx.serialization.Serializable
import org.jetbrains.research.kex.ktype.KexType
import org.jetbrains.research.kex.state.PredicateStateWithPath
import org.vorpal.research.kfg.ir.Method

@Serializable
data class RefinementCriteria(val type: KexType)

sealed class Refinement {
    abstract val criteria: RefinementCriteria

    data class KnownRefinement(override val criteria: RefinementCriteria, val state: PredicateStateWithPath) : Refinement()

    data class UnknownRefinement(override val criteria: RefinementCriteria) : Refinement()
}

data class Refinements(val method: Method, val value: List<Refinement>)

fun interface RefinementProvider {
    fun getOrComputeRefinement(method: Method): Refinements
}

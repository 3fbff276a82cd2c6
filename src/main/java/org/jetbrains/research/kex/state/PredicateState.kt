/*
 * A predicate state is an ordered list of predicates; the with-path form pairs one state with a
 * second state of path predicates.
 */
package org.jetbrains.research.kex.state

import kotlinx.serialization.Serializable
import org.jetbrains.research.kex.state.predicate.Predicate

@Serializable
data class PredicateState(val predicates: List<Predicate>)

@Serializable
data class PredicateStateWithPath(val state: PredicateState, val path: PredicateState)

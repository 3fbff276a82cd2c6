/*
 * Predicates over terms, each tagged as state or path and carrying a source location. An equality
 * predicate relates lhv to rhv. A call predicate records a call term, an optional result term
 * (lhvUnsafe, which may be null) and whether the call ended normally or by exception.
 */
package org.jetbrains.research.kex.state.predicate

import kotlinx.serialization.Serializable
import org.jetbrains.research.kex.state.term.CallTerm
import org.jetbrains.research.kex.state.term.Term

enum class PredicateType { State, Path }

@Serializable
sealed class Predicate {
    abstract val type: PredicateType
    abstract val location: String
}

@Serializable
data class EqualityPredicate(val lhv: Term, val rhv: Term, override val type: PredicateType, override val location: String) : Predicate()

@Serializable
data class CallPredicate(
    val lhvUnsafe: Term?, val callTerm: CallTerm, override val type: PredicateType, override val location: String, val callStatus: CallStatus
) : Predicate() {
    enum class CallStatus { Normal, Exception }
}

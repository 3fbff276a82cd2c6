/*
 * Rewrites a predicate state predicate by predicate, keeping order and count. Call predicates go
 * to transformCallPredicate, equalities with an instance-of right side get that term rewritten,
 * and everything else passes through. Both hooks default to identity, so implementers override
 * only what they need.
 */
package org.jetbrains.research.kex.state.transformer

import org.jetbrains.research.kex.state.PredicateState
import org.jetbrains.research.kex.state.predicate.*
import org.jetbrains.research.kex.state.term.*

interface Transformer<T : Transformer<T>> {
    fun apply(ps: PredicateState) = PredicateState(ps.predicates.map {
        when {
            it is CallPredicate -> transformCallPredicate(it)
            it is EqualityPredicate && it.rhv is InstanceOfTerm -> it.copy(rhv = transformInstanceOfTerm(it.rhv))
            else -> it
        }
    })

    fun transformCallPredicate(predicate: CallPredicate): Predicate = predicate

    fun transformInstanceOfTerm(term: InstanceOfTerm): Term = term
}

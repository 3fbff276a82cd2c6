/*
 * Redirects call predicates whose recorded target is a virtual node to the concrete method the
 * supplied dispatcher picks. Call info is looked up by the call's instruction, and all other
 * predicates pass through unchanged.
 */
package org.jetbrains.research.kex.state.transformer

import org.jetbrains.research.kex.refinements.call.MethodCallInfo
import org.jetbrains.research.kex.refinements.call.VirtualNode
import org.jetbrains.research.kex.state.predicate.CallPredicate
import org.jetbrains.research.kex.state.predicate.Predicate
import org.jetbrains.research.kex.state.term.CallTerm
import org.vorpal.research.kfg.ir.Method
import org.vorpal.research.kfg.ir.value.instruction.CallInst

class VirtualCallDispatcher(calls: Set<MethodCallInfo>, private val dispatcher: (VirtualNode) -> Method) :
    Transformer<VirtualCallDispatcher> {
    /**
     * Keyed by instruction; if two entries share an instruction, associateBy keeps the last.
     */
    private val instructionCall: Map<CallInst, MethodCallInfo> = calls.associateBy { it.inst }

    override fun transformCallPredicate(predicate: CallPredicate): Predicate {
        // Every call predicate seen here must have its instruction among the given calls, else
        // this throws IllegalStateException.
        val call = instructionCall[predicate.callTerm.instruction] ?: error("Unexpected call")
        val method = call.method
        if (method !is VirtualNode) return predicate

        // replace the virtual call with the concrete method chosen by the dispatcher
        val newMethod = dispatcher(method)
        // Skips rebuilding when the dispatcher chose the method already called.
        if (newMethod == predicate.callTerm.method) return predicate

        // Only the method changes; every other call-term and predicate field is copied over.
        val newCall =
            CallTerm(predicate.callTerm.type, predicate.callTerm.owner, newMethod, predicate.callTerm.instruction, predicate.callTerm.arguments, predicate.callTerm.memory)
        return CallPredicate(predicate.lhvUnsafe, newCall, predicate.type, predicate.location, predicate.callStatus)
    }
}

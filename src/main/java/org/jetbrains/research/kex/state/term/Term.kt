/*
 * Serializable term tree of named values, boolean constants, instance-of checks against a set of
 * types, and calls.
 */
package org.jetbrains.research.kex.state.term

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import org.jetbrains.research.kex.ktype.KexType
import org.vorpal.research.kfg.ir.Method
import org.vorpal.research.kfg.ir.value.instruction.CallInst

@Serializable
sealed class Term

@Serializable
data class ValueTerm(val name: String) : Term()

@Serializable
data class ConstBoolTerm(val value: Boolean) : Term()

/**
 * checkedTypes is a Set, so repeated types collapse and comparisons ignore order.
 */
@Serializable
data class InstanceOfTerm(val checkedTypes: Set<KexType>, val operand: Term, val memoryVersion: Int, val scopeInfo: String) : Term()

@Serializable
data class CallTerm(
    val type: KexType, val owner: Term, @Contextual val method: Method, @Contextual val instruction: CallInst, val arguments: List<Term>, val memory: Int
) : Term()

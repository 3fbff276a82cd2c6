/*
 * Call-graph nodes: a VirtualNode marks a method whose call the dispatcher may redirect, and
 * MethodCallInfo links a call instruction to its node.
 */
package org.jetbrains.research.kex.refinements.call

import org.vorpal.research.kfg.ir.Method
import org.vorpal.research.kfg.ir.value.instruction.CallInst

open class MethodNode(val method: Method)

class VirtualNode(method: Method) : MethodNode(method)

data class MethodCallInfo(val inst: CallInst, val method: MethodNode)

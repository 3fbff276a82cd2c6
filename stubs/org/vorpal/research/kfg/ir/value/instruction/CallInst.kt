// Stand-in for KFG: a call instruction.
package org.vorpal.research.kfg.ir.value.instruction

data class CallInst(val name: String) {
    override fun toString() = name
}

/*
 * Rewrites instance-of terms that check one type so that a class type becomes the set of its
 * collected inheritors, resolved through the class manager. Other types stay as they are, and an
 * empty set turns the check into constant false.
 */
package org.jetbrains.research.kex.state.transformer

import java.lang.invoke.MethodHandles
import org.jetbrains.research.kex.ktype.KexClass
import org.jetbrains.research.kex.ktype.KexType
import org.jetbrains.research.kex.ktype.kexType
import org.jetbrains.research.kex.refinements.analyzer.utils.ClassInheritors
import org.jetbrains.research.kex.state.term.ConstBoolTerm
import org.jetbrains.research.kex.state.term.InstanceOfTerm
import org.jetbrains.research.kex.state.term.Term
import org.slf4j.LoggerFactory
import org.vorpal.research.kfg.ClassManager
import org.vorpal.research.kfg.ir.Class

class InstanceOfTypeExpansion(private val cm: ClassManager) : Transformer<InstanceOfTypeExpansion> {

    private val inheritorsCollector = ClassInheritors(cm)

    override fun transformInstanceOfTerm(term: InstanceOfTerm): Term = term.apply {
        // Only single-type terms are accepted; a term that already holds several types fails here
        // with an IllegalStateException.
        check(term.checkedTypes.size == 1) { "Types already expanded" }
        val currentType = term.checkedTypes.single()
        val possibleTypes = currentType.possibleVariants()
        if (possibleTypes.isEmpty()) {
            LoggerFactory.getLogger(MethodHandles.lookup().lookupClass()).warn("No concrete types for: $currentType")
            return ConstBoolTerm(false)
        }
        // Keeps the operand, memory version and scope info from the original term, changing only
        // the checked types.
        return InstanceOfTerm(
            possibleTypes,
            operand,
            memoryVersion,
            scopeInfo
        )
    }

    // A class type expands to the types of its collected inheritors; any other type stays as is
    private fun KexType.possibleVariants() = when (this) {
        is KexClass -> inheritorsCollector.collectInheritors(kfgClass(cm.type)).map(Class::kexType).toSet()
        else -> setOf(this)
    }
}

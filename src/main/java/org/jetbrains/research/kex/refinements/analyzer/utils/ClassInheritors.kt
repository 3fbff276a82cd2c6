/*
 * Lists the non-abstract classes known to the manager for which isInheritorOf(klass) holds.
 */
package org.jetbrains.research.kex.refinements.analyzer.utils

import org.vorpal.research.kfg.ClassManager
import org.vorpal.research.kfg.ir.Class

class ClassInheritors(private val cm: ClassManager) {
    fun collectInheritors(klass: Class) = cm.concreteClasses.filter { !it.isAbstract && it.isInheritorOf(klass) }
}

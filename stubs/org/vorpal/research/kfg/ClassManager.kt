// Stand-in for KFG: the class manager.
package org.vorpal.research.kfg

import org.vorpal.research.kfg.ir.Class

class ClassManager {
    val type = TypeFactory(this)
    val concreteClasses = mutableSetOf<Class>()

    fun get(name: String) = concreteClasses.first { it.fullName == name }
}

/**
 * This stub keeps only the manager reference; KFG's TypeFactory also creates type objects.
 */
class TypeFactory(val cm: ClassManager)

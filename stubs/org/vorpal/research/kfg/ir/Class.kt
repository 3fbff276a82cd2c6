// Stand-in for KFG: classes and methods of the bytecode model.
package org.vorpal.research.kfg.ir

import org.vorpal.research.kfg.ClassManager

class Class(cm: ClassManager, val fullName: String, val superClass: Class? = null, val isAbstract: Boolean = false) {
    val methods = mutableSetOf<Method>()

    init {
        cm.concreteClasses += this
    }

    /**
     * Follows only the superclass chain and counts the class itself; KFG's version also checks
     * implemented interfaces.
     */
    fun isInheritorOf(other: Class): Boolean = this == other || superClass?.isInheritorOf(other) == true

    override fun toString() = fullName
}

class Method(val klass: Class, name: String, desc: String) {
    val prototype = name + desc

    init {
        klass.methods += this
    }

    override fun toString() = "$klass.$prototype"
}

// Stand-in for KFG: a visitor of methods.
package org.vorpal.research.kfg.visitor

import org.vorpal.research.kfg.ClassManager
import org.vorpal.research.kfg.ir.Method

interface MethodVisitor {
    val cm: ClassManager

    fun cleanup()

    fun visit(method: Method)
}

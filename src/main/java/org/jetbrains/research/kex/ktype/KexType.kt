/*
 * Serializable analysis types. A KexClass keeps only a class name: kexType builds it from
 * Class.fullName, and kfgClass resolves it back through the TypeFactory's ClassManager.
 */
package org.jetbrains.research.kex.ktype

import kotlinx.serialization.Serializable
import org.vorpal.research.kfg.TypeFactory
import org.vorpal.research.kfg.ir.Class

@Serializable
sealed class KexType

@Serializable
data class KexClass(val klass: String) : KexType() {
    fun kfgClass(types: TypeFactory) = types.cm.get(klass)

    override fun toString() = klass
}

val Class.kexType get() = KexClass(fullName)

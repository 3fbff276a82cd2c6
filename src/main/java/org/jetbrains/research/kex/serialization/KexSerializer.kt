/*
 * Builds the Json used for reports. Method and CallInst are not @Serializable, so they are
 * registered as contextual and written as their toString text. Decoding a Method scans every
 * method of every class in the ClassManager for a matching string, so that class must already be
 * registered; otherwise first throws NoSuchElementException. Polymorphic values name their
 * subclass under the key kind.
 */
package org.jetbrains.research.kex.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import org.vorpal.research.kfg.ClassManager
import org.vorpal.research.kfg.ir.Method
import org.vorpal.research.kfg.ir.value.instruction.CallInst

class KexSerializer(cm: ClassManager) {
    val context = SerializersModule {
        // Lookup is linear over all methods, and if two methods print the same, the first one
        // found wins.
        contextual(Method::class, ToStringSerializer { name -> cm.concreteClasses.flatMap { it.methods }.first { "$it" == name } })
        // CallInst is rebuilt by passing the text straight to its String constructor.
        contextual(CallInst::class, ToStringSerializer(::CallInst))
    }

    val json = Json { serializersModule = context; prettyPrint = true; classDiscriminator = "kind" }
}

/**
 * Encodes any value as its toString and decodes through parse, so a round trip gives an equal
 * value only where parse inverts toString.
 */
private class ToStringSerializer<T : Any>(val parse: (String) -> T) : KSerializer<T> {
    override val descriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString("$value")

    override fun deserialize(decoder: Decoder) = parse(decoder.decodeString())
}

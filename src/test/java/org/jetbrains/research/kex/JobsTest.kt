/*
 * Tests instance-of expansion, virtual-call dispatch, the readable report written to disk and a
 * JSON round trip, on abstract Shape with concrete Circle and Square. Building each fixture Class
 * and Method registers it in cm, which the serializer searches when decoding methods.
 */
package org.jetbrains.research.kex

import kotlin.io.path.*
import kotlin.test.*
import org.jetbrains.research.kex.ktype.*
import org.jetbrains.research.kex.refinements.*
import org.jetbrains.research.kex.refinements.call.*
import org.jetbrains.research.kex.refinements.report.*
import org.jetbrains.research.kex.serialization.KexSerializer
import org.jetbrains.research.kex.state.*
import org.jetbrains.research.kex.state.predicate.*
import org.jetbrains.research.kex.state.term.*
import org.jetbrains.research.kex.state.transformer.*
import org.vorpal.research.kfg.ClassManager
import org.vorpal.research.kfg.ir.*
import org.vorpal.research.kfg.ir.value.instruction.CallInst

class JobsTest {
    private val cm = ClassManager()
    private val shape = Class(cm, "Shape", isAbstract = true)
    private val circle = Class(cm, "Circle", shape)
    private val square = Class(cm, "Square", shape)
    private val area = Method(shape, "area", "()D")
    private val circleArea = Method(circle, "area", "()D")
    private val inst = CallInst("%0")
    /**
     * A call of Shape.area on value s, with no result term and normal status; instruction %0 is
     * the key the dispatcher looks up.
     */
    private val call = CallPredicate(
        null, CallTerm(shape.kexType, ValueTerm("s"), area, inst, listOf(), 0), PredicateType.State, "L1", CallPredicate.CallStatus.Normal
    )
    /**
     * The state holds the call and the path holds an instance-of Shape check; the report and
     * round-trip tests share this value.
     */
    private val state = PredicateStateWithPath(PredicateState(listOf(call)), PredicateState(listOf(instanceOf(shape))))
    private val json = KexSerializer(cm).json

    /**
     * Builds b = (x instanceof types) as a path predicate; since the types go into a set, their
     * order does not affect equality.
     */
    private fun instanceOf(vararg types: Class) =
        EqualityPredicate(ValueTerm("b"), InstanceOfTerm(types.map { it.kexType }.toSet(), ValueTerm("x"), 0, ""), PredicateType.Path, "L2")

    /**
     * Transforms a one-predicate state and returns the sole result; single throws unless exactly
     * one predicate comes back.
     */
    private fun Transformer<*>.single(predicate: Predicate) = apply(PredicateState(listOf(predicate))).predicates.single()

    @Test
    fun instanceOfExpansion() {
        val expansion = InstanceOfTypeExpansion(cm)
        // Shape is abstract, so its check must expand to its concrete inheritors, Circle and
        // Square.
        assertEquals(instanceOf(circle, square), expansion.single(instanceOf(shape)))
        // An abstract class with no concrete inheritors is expected to collapse to constant false.
        val empty = instanceOf(Class(cm, "Empty", isAbstract = true))
        assertEquals(empty.copy(rhv = ConstBoolTerm(false)), expansion.single(empty))
        // A check that already lists two types is expected to be rejected with
        // IllegalStateException.
        assertFailsWith<IllegalStateException> { expansion.single(instanceOf(circle, square)) }
    }

    @Test
    fun virtualCallDispatch() {
        // The resolver lambda ignores its input and returns target, so each case fixes the
        // dispatch result directly.
        fun dispatch(node: MethodNode, target: Method) = VirtualCallDispatcher(setOf(MethodCallInfo(inst, node))) { target }.single(call)
        // A virtual node resolving to an override swaps only the call term's method.
        assertEquals(call.copy(callTerm = call.callTerm.copy(method = circleArea)), dispatch(VirtualNode(area), circleArea))
        // Resolving to the same method must return the very same object, not a copy.
        assertSame(call, dispatch(VirtualNode(area), area))
        // A plain MethodNode is never redirected, even when the resolver names another method.
        assertSame(call, dispatch(MethodNode(area), circleArea))
        // With no call info for instruction %0, dispatch is expected to throw
        // IllegalStateException.
        assertFailsWith<IllegalStateException> { VirtualCallDispatcher(setOf()) { area }.single(call) }
    }

    @Test
    fun humanReadableReport() {
        val npe = RefinementCriteria(KexClass("NPE"))
        // Unknown for Shape.area and known with the shared state for Circle.area, so the two
        // classes get different entries.
        val generator = RefinementHumanReadableReportGenerator(cm) {
            Refinements(it, listOf(if (it == area) Refinement.UnknownRefinement(npe) else Refinement.KnownRefinement(npe, state)))
        }
        generator.visit(area)
        generator.visit(circleArea)
        val file = createTempFile().also(generator::save)
        // Expected entry for area()D: a null refinement means unknown, and a known refinement is
        // rendered as the state's toString.
        fun entry(refinement: String?) = HumanReadableClassReport(
            mapOf("area()D" to HumanReadableMethodReport(listOf(HumanReadableReportEntry("NPE", refinement == null, refinement))))
        )
        // Entries are keyed by class name, so both area methods appear under separate classes
        // despite the same prototype.
        val expected = HumanReadableReport(mapOf("Shape" to entry(null), "Circle" to entry(state.toString())))
        // The decoded type is inferred from expected as HumanReadableReport.
        assertEquals(expected, json.decodeFromString(file.readText()))
    }

    @Test
    fun machineReadableEntryRoundTrip() {
        val entry = MachineReadableReportEntry(RefinementCriteria(shape.kexType), false, state)
        // Decoding finds area again by string among cm's methods and rebuilds %0 through the
        // CallInst constructor; equality holds only while those strings are unique.
        assertEquals(entry, json.decodeFromString(json.encodeToString(entry)))
    }
}

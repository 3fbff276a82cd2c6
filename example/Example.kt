/*
 * Builds a model of two classes, an abstract Shape and a Circle subclass, then reports refinements
 * for Shape.area and Circle.radius. The provider gives an unknown NullPointerException refinement
 * for area. For any other method it gives a known refinement whose state and path are both empty.
 * The report is saved as JSON to the first argument, or to report.json if there is none.
 */
import java.nio.file.Path
import org.jetbrains.research.kex.ktype.KexClass
import org.jetbrains.research.kex.refinements.*
import org.jetbrains.research.kex.refinements.report.RefinementHumanReadableReportGenerator
import org.jetbrains.research.kex.state.*
import org.vorpal.research.kfg.ClassManager
import org.vorpal.research.kfg.ir.*

fun main(args: Array<String>) {
    val cm = ClassManager()
    val shape = Class(cm, "example/Shape", isAbstract = true)
    val area = Method(shape, "area", "()D")
    val radius = Method(Class(cm, "example/Circle", shape), "radius", "()D")
    val npe = RefinementCriteria(KexClass("java/lang/NullPointerException"))
    val always = Refinement.KnownRefinement(npe, PredicateStateWithPath(PredicateState(listOf()), PredicateState(listOf())))
    val generator = RefinementHumanReadableReportGenerator(cm) {
        Refinements(it, listOf(if (it == area) Refinement.UnknownRefinement(npe) else always))
    }
    generator.visit(area)
    generator.visit(radius)
    generator.save(Path.of(args.firstOrNull() ?: "report.json"))
}

/*
 * Gathers refinements for each visited method from the provider and writes them to a file as a
 * readable JSON report. `visit` fills a map shared with `save`, so `save` covers only the methods
 * visited before it runs. `save` turns each refinement into one entry, then nests the entries by
 * class full name and method prototype.
 */
package org.jetbrains.research.kex.refinements.report

import java.nio.file.Path
import kotlin.io.path.writeText
import kotlinx.serialization.serializer
import org.jetbrains.research.kex.refinements.Refinement
import org.jetbrains.research.kex.refinements.RefinementProvider
import org.jetbrains.research.kex.refinements.Refinements
import org.jetbrains.research.kex.serialization.KexSerializer
import org.vorpal.research.kfg.ClassManager
import org.vorpal.research.kfg.ir.Method
import org.vorpal.research.kfg.visitor.MethodVisitor

class RefinementHumanReadableReportGenerator(
    override val cm: ClassManager,
    private val refinementProvider: RefinementProvider
) : MethodVisitor {
    /**
     * A method that is visited again has its earlier refinements replaced rather than added to.
     */
    private val methodRefinements = mutableMapOf<Method, Refinements>()

    override fun cleanup() {}

    override fun visit(method: Method) {
        methodRefinements[method] = refinementProvider.getOrComputeRefinement(method)
    }

    fun save(report: Path) {
        val humanReportEntries = methodRefinements.values.flatMap { generateHumanReportEntries(it) }
        // For example, two refinements of one method in class A become a single key, A's full
        // name, holding one prototype key with a list of two entries.
        val humanReport = HumanReadableReport(
            humanReportEntries.groupBy { it.klass }.mapValues { (_, classEntries) ->
                HumanReadableClassReport(
                    classEntries.groupBy { it.method }.mapValues { (_, methodEntries) ->
                        HumanReadableMethodReport(methodEntries.map { it.entry })
                    }.mapKeys { (method, _) -> method.prototype }
                )
            }.mapKeys { (klass, _) ->
                klass.fullName
            }
        )

        val kexSerializer = KexSerializer(cm)
        // A contextual serializer registered for the report type takes precedence; the generated
        // serializer is used only when none is registered.
        val reportSerializer = kexSerializer.context.getContextual(HumanReadableReport::class)
            ?: HumanReadableReport::class.serializer()
        report.writeText(kexSerializer.json.encodeToString(reportSerializer, humanReport))
    }

    private fun generateHumanReportEntries(refinements: Refinements): List<ReportEntryWrapper<HumanReadableReportEntry>> {
        return refinements.value
            .map {
                // An unknown refinement sets the flag to true and leaves the state null, since
                // only known refinements carry a state.
                HumanReadableReportEntry(
                    it.criteria.type.toString(),
                    it is Refinement.UnknownRefinement,
                    (it as? Refinement.KnownRefinement)?.state?.toString()
                )
            }
            .map { ReportEntryWrapper(it, refinements.method.klass, refinements.method) }
    }
}

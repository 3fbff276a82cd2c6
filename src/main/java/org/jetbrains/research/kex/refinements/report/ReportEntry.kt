/*
 * A readable report line holds the criterion text, an unknown flag and the refinement text, which
 * is null for unknown. The wrapper attaches any entry to its class and method.
 */
package org.jetbrains.research.kex.refinements.report

import kotlinx.serialization.Serializable
import org.vorpal.research.kfg.ir.Class
import org.vorpal.research.kfg.ir.Method

@Serializable
data class HumanReadableReportEntry(val criteria: String, val isUnknown: Boolean, val refinement: String?)

data class ReportEntryWrapper<T>(val entry: T, val klass: Class, val method: Method)

/*
 * Serializable report keeping its HumanReadableReportEntry refinements as an ordered list.
 */
package org.jetbrains.research.kex.refinements.report

import kotlinx.serialization.Serializable

@Serializable
data class HumanReadableMethodReport(val refinements: List<HumanReadableReportEntry>)

/*
 * Serializable top-level report mapping String keys to HumanReadableClassReport values, which in
 * turn nest method reports.
 */
package org.jetbrains.research.kex.refinements.report

import kotlinx.serialization.Serializable

@Serializable
data class HumanReadableReport(val data: Map<String, HumanReadableClassReport>)

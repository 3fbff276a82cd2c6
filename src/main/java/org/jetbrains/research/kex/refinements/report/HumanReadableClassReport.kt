/*
 * Serializable report holding one HumanReadableMethodReport per String key in its methods map.
 */
package org.jetbrains.research.kex.refinements.report

import kotlinx.serialization.Serializable

@Serializable
data class HumanReadableClassReport(val methods: Map<String, HumanReadableMethodReport>)

/*
 * The tactical terminal's catalogue entries; a refill's limit is the most calls its pool may hold.
 */
package com.example.sbwhelldiver.survival

data class SampleCost(val common: Int, val rare: Int = 0, val superSample: Int = 0)

enum class TerminalCategory {
    ORBITAL, EAGLE, SENTRY, DEFENSE;

    val key get() = name.lowercase()
}

data class TerminalOffer(val id: String, val category: TerminalCategory, val cost: SampleCost)

data class DestroyerRefill(val id: String, val minutes: Int, val cost: SampleCost, val limit: Int)

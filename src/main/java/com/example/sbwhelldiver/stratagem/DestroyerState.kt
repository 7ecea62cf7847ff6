/*
 * Tracks one destroyer's position and call budget in game ticks. schedule starts a 60-tick
 * transition toward a destination anchor, or toward none to leave. advance completes that
 * transition once its tick is reached by moving destination into anchor. Three call pools keyed by
 * 5, 20 and 40 minutes are filled by addCall up to callLimit and drawn down by spendCall. save and
 * load round-trip every field through NBT, and load clamps values to accepted ranges.
 */
package com.example.sbwhelldiver.stratagem

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.phys.Vec3

class DestroyerState {
    var anchor: DestroyerAnchor? = null
        private set
    var destination: DestroyerAnchor? = null
        private set
    var transitionEnd = 0L
        private set
    var appearedAt = 0L
        private set
    var residentSince = 0L
        private set
    var calls5 = 0
        private set
    var calls20 = 0
        private set
    var calls40 = 0
        private set
    var residenceTicks = 6000L
        private set
    /**
     * Set when a departure completes and cleared on the next arrival, so onResupply runs on
     * returns but not on the first arrival.
     */
    private var resupplyPending = false

    fun calls(minutes: Int) = when (minutes) {
        5 -> calls5
        20 -> calls20
        40 -> calls40
        else -> 0
    }

    fun canCall() = calls5 > 0 || calls20 > 0 || calls40 > 0

    fun addCall(minutes: Int = 5) = when {
        // A limit of 0 refuses unknown durations; for example, a sixth 5-minute call is refused
        // once calls5 reaches 5.
        calls(minutes) >= callLimit(minutes) || callLimit(minutes) == 0 -> false
        else -> {
            when (minutes) {
                5 -> calls5++
                20 -> calls20++
                40 -> calls40++
            }
            true
        }
    }

    fun selectDuration(minutes: Int) = when {
        // A duration can be chosen only while the destroyer is absent and idle, and only from a
        // pool with calls left; 20 minutes gives 24000 ticks.
        anchor != null || transitionEnd != 0L || calls(minutes) <= 0 -> false
        else -> {
            residenceTicks = minutes * 1200L
            true
        }
    }

    fun transitioning(now: Long) = transitionEnd > now

    fun schedule(destination: DestroyerAnchor?, now: Long): Boolean {
        // A null destination means departing, which needs a current anchor, and any pending
        // transition blocks a new one.
        if (transitionEnd != 0L || destination == null && anchor == null) return false
        this.destination = destination
        transitionEnd = now + 60
        return true
    }

    fun advance(now: Long, onResupply: () -> Unit = {}): Boolean {
        if (transitionEnd == 0L || now < transitionEnd) return false
        // Resupply fires when the destroyer comes back after a departure.
        val returning = anchor == null && destination != null && resupplyPending
        if (anchor != null && destination == null) resupplyPending = true
        val arriving = anchor == null && destination != null
        val departing = anchor != null && destination == null
        anchor = destination
        destination = null
        appearedAt = transitionEnd
        // A move between two anchors is neither arriving nor departing, so residentSince keeps
        // counting from the first arrival.
        if (arriving) residentSince = transitionEnd
        if (departing) residentSince = 0L
        transitionEnd = 0L
        if (returning) {
            resupplyPending = false
            onResupply()
        }
        return true
    }

    fun spendCall(minutes: Int = 5): Boolean {
        return when {
            calls(minutes) <= 0 -> false
            else -> {
                when (minutes) {
                    5 -> calls5--
                    20 -> calls20--
                    40 -> calls40--
                    else -> return false
                }
                true
            }
        }
    }

    /**
     * Measured from residentSince rather than appearedAt, so moves between anchors do not restart
     * the residence clock.
     */
    fun expired(now: Long) =
        anchor != null && transitionEnd == 0L && now - residentSince >= residenceTicks

    fun available(dimension: String, point: Vec3, radius: Double, now: Long) =
        Stratagems.dimensionAllowed(dimension) && !transitioning(now) &&
                anchor?.covers(dimension, point, radius) == true

    fun save() = CompoundTag().apply {
        anchor?.let { put("Anchor", it.save()) }
        destination?.let { put("Destination", it.save()) }
        putLong("TransitionEnd", transitionEnd)
        putLong("AppearedAt", appearedAt)
        putLong("ResidentSince", residentSince)
        putInt("CallsRemaining", calls5)
        putInt("Calls20", calls20)
        putInt("Calls40", calls40)
        putLong("ResidenceTicks", residenceTicks)
        putBoolean("ResupplyPending", resupplyPending)
    }

    companion object {
        fun callLimit(minutes: Int) = when (minutes) {
            5 -> 5
            20 -> 3
            40 -> 1
            else -> 0
        }

        fun load(tag: CompoundTag) = DestroyerState().apply {
            calls20 = tag.getInt("Calls20").coerceIn(0, 3)
            calls40 = tag.getInt("Calls40").coerceIn(0, 1)
            // Only the three selectable durations are kept; any other value, including 0 from a
            // missing tag, falls back to 6000.
            residenceTicks = tag.getLong("ResidenceTicks")
                .takeIf { it in listOf(6000L, 24000L, 48000L) } ?: 6000L
            anchor = if (tag.contains("Anchor")) DestroyerAnchor.load(tag.getCompound("Anchor")) else null
            destination = if (tag.contains("Destination")) DestroyerAnchor.load(tag.getCompound("Destination")) else null
            transitionEnd = tag.getLong("TransitionEnd")
            appearedAt = tag.getLong("AppearedAt")
            // Data saved without ResidentSince falls back to appearedAt.
            residentSince = if (tag.contains("ResidentSince")) tag.getLong("ResidentSince") else appearedAt
            calls5 = if (tag.contains("CallsRemaining")) tag.getInt("CallsRemaining").coerceIn(0, 5) else 0
            resupplyPending = tag.getBoolean("ResupplyPending")
        }
    }
}

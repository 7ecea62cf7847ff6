/*
 * When each player's stratagems are ready again, in game ticks. A rearm keeps the equipped eagles
 * and itself from being called until it is done; a returning destroyer resupplies everything.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.item.BeaconItem
import net.minecraft.world.entity.player.Player
import java.util.UUID

object StratagemCooldowns {
    const val REARM_TICKS = 3000L
    private val readyAt = HashMap<UUID, HashMap<String, Long>>()

    /** The eagles in the loadouts of the beacons the player carries. */
    fun equipped(player: Player): Set<String> = (0 until player.inventory.containerSize).map(player.inventory::getItem)
        .filter { it.item is BeaconItem }.flatMap(BeaconData::loadout).filter { it.startsWith("eagle_") }.toSet()

    fun available(player: Player, id: String) = player.level().gameTime >= (readyAt[player.uuid]?.get(id) ?: 0L)

    fun rearm(player: Player): Boolean {
        val eagles = equipped(player)
        if (eagles.isEmpty() || !available(player, Stratagems.eagleRearm.id)) return false
        val ready = readyAt.getOrPut(player.uuid, ::HashMap)
        (eagles + Stratagems.eagleRearm.id).forEach { ready[it] = player.level().gameTime + REARM_TICKS }
        return true
    }

    fun resupply(player: UUID) { readyAt.remove(player) }
}

/*
 * Each player's super destroyer, saved with the world. The server tick completes transitions and
 * sends expired destroyers away.
 */
package com.example.sbwhelldiver.stratagem

import net.minecraft.nbt.CompoundTag
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.saveddata.SavedData
import java.util.UUID

object SuperDestroyers {
    /** How far from the player, in blocks, a destroyer takes station. */
    private const val DISTANCE = 64.0

    private class Data : SavedData() {
        val states = LinkedHashMap<UUID, DestroyerState>()
        override fun save(tag: CompoundTag) = tag.apply { states.forEach { (id, state) -> put(id.toString(), state.save()) } }
    }

    private val factory = SavedData.Factory(::Data) { tag ->
        Data().apply { tag.allKeys.forEach { states[UUID.fromString(it)] = DestroyerState.load(tag.getCompound(it)) } }
    }

    private fun data(server: MinecraftServer) = server.overworld().dataStorage.computeIfAbsent(factory, "sbw_helldiver_destroyers")

    /** The player's destroyer; the data is marked to save, as the caller may change it. */
    fun state(player: ServerPlayer): DestroyerState = data(player.server).let { it.setDirty(); it.states.getOrPut(player.uuid, ::DestroyerState) }

    fun hasOrbital(player: ServerPlayer) = state(player).anchor != null

    /** Direction 0 is ahead of the player, 1 to the right, 2 behind and 3 to the left. */
    fun move(player: ServerPlayer, direction: Int, minutes: Int): Boolean {
        val state = state(player)
        val now = player.level().gameTime
        val bearing = when (direction) {
            0 -> player.direction
            1 -> player.direction.clockWise
            2 -> player.direction.opposite
            else -> player.direction.counterClockWise
        }
        val target = DestroyerAnchor(player.level().dimension().location().toString(),
            player.position().add(bearing.stepX * DISTANCE, 0.0, bearing.stepZ * DISTANCE))
        if (state.anchor != null) return state.schedule(target, now)
        return state.selectDuration(minutes) && state.schedule(target, now) && state.spendCall(minutes)
    }

    fun depart(player: ServerPlayer) = state(player).schedule(null, player.level().gameTime)

    fun tick(server: MinecraftServer) {
        val now = server.overworld().gameTime
        val data = data(server)
        data.states.forEach { (id, state) ->
            val advanced = state.advance(now) { StratagemCooldowns.resupply(id) }
            if (advanced or (state.expired(now) && state.schedule(null, now))) data.setDirty()
        }
    }
}

/*
 * Turns directional inputs from a player's beacon item into stratagem calls, with one input
 * session per player. accept drives everything: it first runs observeHands, checks that the held
 * stack matches the given identity, then either extends the code prefix (stage 0) or steers the
 * destroyer menu (stages 1 to 3). Sessions and held-hand snapshots live in two maps keyed by
 * player UUID, and logout must be called to drop both. Every exit path that ends a sequence goes
 * through reset, so the client menu is closed whenever a menu stage ends.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.menu.BeaconLoadoutMenu
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.DestroyerMenuPacket
import com.example.sbwhelldiver.network.PacketTargets
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.common.util.FakePlayer
import net.neoforged.neoforge.server.ServerLifecycleHooks
import java.util.UUID

/**
 * Accepts player input only from the beacon item the player is currently using.
 * Changing the held items or riding a vehicle invalidates the pending sequence.
 */
object BeaconInput {
    /**
     * stage 0 means code entry; 2 and 3 are the destroyer menus opened on a completed destroyer
     * call, and 1 is reached from either. minutes carries the choice made in stage 3 into stage 1.
     */
    private data class Session(val beacon: UUID, val prefix: MutableList<Int>, var lastTick: Long, var countAtTick: Int = 0, var stage: Int = 0, var minutes: Int = 5)
    private val sessions = LinkedHashMap<UUID, Session>()
    private data class HeldState(val slot: Int, val main: ItemStack, val off: ItemStack)
    /**
     * Snapshots compared by reference in observeHands, so a replaced stack counts as a change even
     * if it is equal in content.
     */
    private val heldStates = LinkedHashMap<UUID, HeldState>()

    /**
     * Fake players never get the menu packet.
     */
    private fun menu(player: ServerPlayer, stage: Int) {
        if (player !is FakePlayer) BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { player }, DestroyerMenuPacket(stage))
    }

    /**
     * Sends stage 0 only when the removed session was in a menu stage, so plain code entry closes
     * nothing on the client.
     */
    fun reset(player: UUID) {
        val old = sessions.remove(player)
        if (old != null && old.stage != 0) ServerLifecycleHooks.getCurrentServer()?.playerList?.getPlayer(player)?.let { menu(it, 0) }
    }

    fun menuStage(player: UUID): Int = sessions[player]?.stage ?: 0

    fun logout(player: UUID) {
        reset(player)
        heldStates.remove(player)
    }

    /**
     * Riding resets the session but the snapshot is still recorded below.
     */
    fun observeHands(player: ServerPlayer) {
        if (player.isPassenger) reset(player.uuid)
        val now = HeldState(player.inventory.selected, player.mainHandItem, player.offhandItem)
        // The first snapshot for a player only records the hands and returns.
        val before = heldStates.put(player.uuid, now) ?: return
        if (before.slot == now.slot && before.main === now.main && before.off === now.off) return
        reset(player.uuid)
        var changed = false
        // Any hand or slot change clears the selection on every beacon in the inventory, not just
        // the held one.
        for (i in 0 until player.inventory.containerSize) {
            val stack = player.inventory.getItem(i)
            if (stack.item is BeaconItem && BeaconData.hasSelection(stack)) {
                BeaconData.clear(stack); changed = true
            }
        }
        if (changed) { player.inventory.setChanged(); player.containerMenu.broadcastChanges() }
    }

    fun accept(player: ServerPlayer, hand: InteractionHand, identity: UUID, direction: Int): Boolean {
        observeHands(player)
        val stack = player.getItemInHand(hand)
        if (stack.item !is BeaconItem || BeaconData.identity(stack) != identity ||
            player.isSpectator || player.isPassenger || player.containerMenu is BeaconLoadoutMenu
        ) return false
        // -1 cancels the sequence, and -2 also clears the stack's stored selection; both report
        // false.
        if (direction == -1) { reset(player.uuid); return false }
        if (direction == -2) {
            reset(player.uuid)
            BeaconData.clear(stack)
            player.inventory.setChanged()
            player.containerMenu.broadcastChanges()
            return false
        }
        if (!Stratagems.dimensionAllowed(player.level().dimension().location().toString())) {
            reset(player.uuid)
            player.playNotifySound(ModSounds.EVENTS.getValue("beacon_input_error").get(), SoundSource.PLAYERS, 1f, 1f)
            return false
        }
        // A beacon that already holds a selection takes no new arrows until it is cleared.
        if (direction !in 0..3 || BeaconData.selected(stack) != null) return false
        val tick = player.level().gameTime
        // A session is reused only for the same beacon within 100 ticks of its last input;
        // otherwise a fresh one replaces it, after reset closes any open menu.
        val session = sessions[player.uuid]?.takeIf { it.beacon == identity && tick - it.lastTick <= 100 }
            ?: Session(identity, mutableListOf(), tick).also { reset(player.uuid); sessions[player.uuid] = it }
        if (session.lastTick != tick) session.countAtTick = 0
        // Caps inputs at 8 per game tick; the ninth in one tick is dropped without a sound.
        if (++session.countAtTick > 8) return false
        session.lastTick = tick
        if (session.stage != 0) {
            // These two transitions lead into stage 1, so the session must survive them.
            val chooseBearing = session.stage == 3 || (session.stage == 2 && direction == 1)
            val accepted = when (session.stage) {
                1 -> SuperDestroyers.move(player, direction, session.minutes)
                2 -> if (direction == 1) { session.stage = 1; menu(player, 1); true } else direction == 3 && SuperDestroyers.depart(player)
                3 -> {
                    // Input 2 maps to 0 minutes, which the calls check is meant to reject.
                    val minutes = when(direction) { 0 ->5; 1 -> 40; 3 -> 20; else -> 0 }
                    if (SuperDestroyers.state(player).calls(minutes) > 0) { session.minutes = minutes; session.stage = 1; menu(player, 1); true } else false
                }
                else -> false
            }
            if (accepted) {
                player.playNotifySound(ModSounds.EVENTS.getValue("beacon_ready").get(), SoundSource.PLAYERS, 1f, 1f)
                // Any other accepted menu action finishes the sequence. A rejected one keeps the
                // session so the player can retry.
                if (!chooseBearing) reset(player.uuid)
            } else player.playNotifySound(ModSounds.EVENTS.getValue("beacon_input_error").get(), SoundSource.PLAYERS, 1f, 1f)
            return accepted
        }
        session.prefix.add(direction)
        val menuCommands = Stratagems.commands(BeaconData.loadout(stack), !StratagemCooldowns.equipped(player).isEmpty())
        // The destroyer call is put first whenever an orbital exists, even if the loadout lacks
        // it.
        val commands = if (SuperDestroyers.hasOrbital(player) && Stratagems.destroyerCall !in menuCommands) listOf(Stratagems.destroyerCall) + menuCommands else menuCommands
        val candidates = Stratagems.matching(commands, session.prefix).filter { StratagemCooldowns.available(player, it.id) }
        // A wrong arrow drops the whole prefix but keeps the session.
        if (candidates.isEmpty()) {
            session.prefix.clear()
            player.playNotifySound(ModSounds.EVENTS.getValue("beacon_input_error").get(), SoundSource.PLAYERS, 1f, 1f)
            return false
        }
        // Picks the arrow sound by position, e.g. a 10th arrow still plays sound 8.
        val step = session.prefix.size.coerceIn(1, 8)
        player.playNotifySound(ModSounds.EVENTS.getValue("beacon_arrow_input_$step").get(), SoundSource.PLAYERS, 1f, 1f)
        // A prefix that matches but is not yet a full code returns false and waits for more
        // arrows.
        val complete = candidates.firstOrNull { it.code.size == session.prefix.size } ?: return false
        if (complete == Stratagems.destroyerCall) {
            session.prefix.clear(); session.countAtTick = 0
            // Without an anchor the player first chooses minutes (stage 3); with one they choose
            // between moving and departing (stage 2).
            session.stage = if (SuperDestroyers.state(player).anchor == null) 3 else 2
            menu(player, session.stage)
            player.playNotifySound(ModSounds.EVENTS.getValue("beacon_ready").get(), SoundSource.PLAYERS, 1f, 1f)
            return true
        }
        if (complete == Stratagems.eagleRearm) {
            // A failed rearm ends the sequence silently, without the error sound.
            if (!StratagemCooldowns.rearm(player)) { reset(player.uuid); return false }
        } else BeaconData.activate(stack, complete)
        player.inventory.setChanged()
        player.containerMenu.broadcastChanges()
        player.playNotifySound(ModSounds.EVENTS.getValue("beacon_ready").get(), SoundSource.PLAYERS, 1f, 1f)
        reset(player.uuid)
        return true
    }
}

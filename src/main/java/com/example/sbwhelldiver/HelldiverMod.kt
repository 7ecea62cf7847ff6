/*
 * The mod's entry point: attaches every register and the payloads to the mod bus, and on the game
 * bus ends a leaving player's beacon input and advances the super destroyers each server tick.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.init.ModBlocks
import com.example.sbwhelldiver.init.ModCreativeTabs
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.init.ModParticles
import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.stratagem.SuperDestroyers
import com.example.sbwhelldiver.survival.MachineRegistry
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent

@Mod("sbw_helldiver")
class HelldiverMod(modBus: IEventBus) {
    init {
        listOf(ModBlocks.BLOCKS, ModItems.ITEMS, ModEntities.ENTITIES, MachineRegistry.BLOCK_ENTITIES, ModMenus.MENUS,
            ModParticles.PARTICLES, ModSounds.SOUNDS, ModCreativeTabs.TABS).forEach { it.register(modBus) }
        modBus.addListener(RegisterPayloadHandlersEvent::class.java, BeaconNetwork::register)
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent::class.java) { BeaconInput.logout(it.entity.uuid) }
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post::class.java) { SuperDestroyers.tick(it.server) }
    }
}

/*
 * Sound events of the beacon, looked up by name in EVENTS.
 */
package com.example.sbwhelldiver.init

import net.minecraft.core.registries.Registries
import net.minecraft.sounds.SoundEvent
import net.neoforged.neoforge.registries.DeferredRegister

object ModSounds {
    val SOUNDS: DeferredRegister<SoundEvent> = DeferredRegister.create(Registries.SOUND_EVENT, "sbw_helldiver")

    val EVENTS = (listOf("beacon_input_error", "beacon_ready") + (1..8).map { "beacon_arrow_input_$it" })
        .associateWith { name -> SOUNDS.register(name) { SoundEvent.createVariableRangeEvent(it) } }
}

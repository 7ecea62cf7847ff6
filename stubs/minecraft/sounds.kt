// Stand-in for Minecraft: sound events and sources.
package net.minecraft.sounds

import net.minecraft.resources.ResourceLocation

class SoundEvent(val location: ResourceLocation) {
    override fun toString() = location.toString()

    companion object {
        fun createVariableRangeEvent(location: ResourceLocation) = SoundEvent(location)
    }
}

enum class SoundSource { MASTER, BLOCKS, PLAYERS, NEUTRAL }

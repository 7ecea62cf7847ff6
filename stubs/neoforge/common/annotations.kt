// Stand-in for NeoForge's FML: @Mod and @EventBusSubscriber.
package net.neoforged.fml.common

import net.neoforged.api.distmarker.Dist

annotation class Mod(val value: String)

annotation class EventBusSubscriber(val modid: String = "", val bus: Bus = Bus.GAME, val value: Array<Dist> = [Dist.CLIENT, Dist.DEDICATED_SERVER]) {
    enum class Bus { GAME, MOD }
}

// Stand-in for NeoForge: player events.
package net.neoforged.neoforge.event.entity.player

import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event

abstract class PlayerEvent(val entity: Player) : Event() {
    class PlayerLoggedOutEvent(player: Player) : PlayerEvent(player)
}

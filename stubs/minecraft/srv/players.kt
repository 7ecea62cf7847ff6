// Stand-in for Minecraft: the server's player list.
package net.minecraft.server.players

import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import java.util.UUID

class PlayerList(val server: MinecraftServer) {
    val players = mutableListOf<ServerPlayer>()
    fun getPlayer(uuid: UUID) = players.firstOrNull { it.uuid == uuid }
    /**
     * Posts no login event, unlike NeoForge's player list.
     */
    fun placeNewPlayer(player: ServerPlayer) = player.also { players += it }
    fun remove(player: ServerPlayer) {
        NeoForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedOutEvent(player))
        players -= player
    }
}

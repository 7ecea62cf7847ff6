// Stand-in for NeoForge's networking: payloads go to their registered handler in process.
package net.neoforged.neoforge.network

import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext
import net.neoforged.neoforge.network.registration.PayloadRegistrar
import net.neoforged.neoforge.server.ServerLifecycleHooks

object PacketDistributor {
    /** The player remembers the payload, and the client's handler gets it. */
    fun sendToPlayer(player: ServerPlayer, payload: CustomPacketPayload) {
        player.packets += payload
        PayloadRegistrar.deliver(PayloadRegistrar.toClient, payload, IPayloadContext(Minecraft.getInstance().player ?: player))
    }

    /** Sent from the client's player to the same player on the server. */
    fun sendToServer(payload: CustomPacketPayload) {
        val uuid = Minecraft.getInstance().player?.uuid ?: return
        val player = ServerLifecycleHooks.getCurrentServer()?.playerList?.getPlayer(uuid) ?: return
        PayloadRegistrar.deliver(PayloadRegistrar.toServer, payload, IPayloadContext(player))
    }
}

/*
 * The mod's payloads: arrow input from the client to BeaconInput, and the destroyer menu stage
 * from the server to the client. CHANNEL sends a payload to a target made by PacketTargets.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.DestroyerClient
import com.example.sbwhelldiver.stratagem.BeaconInput
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import java.util.UUID

object BeaconNetwork {
    object CHANNEL {
        fun send(target: PacketTargets.Target, payload: CustomPacketPayload) = target.send(payload)
    }

    fun register(event: RegisterPayloadHandlersEvent) {
        event.registrar("1")
            .playToClient(DestroyerMenuPacket.TYPE) { packet, _ -> DestroyerClient.menuStage = packet.stage }
            .playToServer(BeaconInputPacket.TYPE) { packet, context ->
                context.enqueueWork { BeaconInput.accept(context.player() as ServerPlayer, packet.hand, packet.identity, packet.direction) }
            }
    }
}

enum class PacketTargets {
    PLAYER;

    fun with(player: () -> ServerPlayer) = Target { PacketDistributor.sendToPlayer(player(), it) }

    fun interface Target {
        fun send(payload: CustomPacketPayload)
    }
}

/** The destroyer menu stage to show; 0 closes it. */
data class DestroyerMenuPacket(val stage: Int) : CustomPacketPayload {
    override fun type() = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<DestroyerMenuPacket>(ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "destroyer_menu"))
    }
}

/** An arrow (0 to 3), -1 to cancel or -2 to clear, for the beacon with this identity in this hand. */
data class BeaconInputPacket(val hand: InteractionHand, val identity: UUID, val direction: Int) : CustomPacketPayload {
    override fun type() = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<BeaconInputPacket>(ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "beacon_input"))
    }
}

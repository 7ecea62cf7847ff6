/*
 * While the player uses a beacon, the arrow keys send arrows to the server, backspace cancels the
 * sequence and delete clears the beacon's selection.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.BeaconItem
import com.example.sbwhelldiver.network.BeaconInputPacket
import com.example.sbwhelldiver.stratagem.BeaconData
import net.minecraft.client.Minecraft
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.InputEvent
import net.neoforged.neoforge.network.PacketDistributor

@EventBusSubscriber(modid = "sbw_helldiver", value = [Dist.CLIENT])
object BeaconKeys {
    /** GLFW key codes: up, right, down and left arrows, then backspace and delete. */
    private val inputs = mapOf(265 to 0, 262 to 1, 264 to 2, 263 to 3, 259 to -1, 261 to -2)

    @SubscribeEvent
    fun key(event: InputEvent.Key) {
        val direction = inputs[event.key] ?: return
        val player = Minecraft.getInstance().player ?: return
        if (event.action != 1 || !player.isUsingItem || player.useItem.item !is BeaconItem) return
        PacketDistributor.sendToServer(BeaconInputPacket(player.usedItemHand, BeaconData.identity(player.useItem), direction))
    }
}

// Stand-in for Minecraft: custom payloads, delivered in process by the host.
package net.minecraft.network.protocol.common.custom

import net.minecraft.resources.ResourceLocation

interface CustomPacketPayload {
    fun type(): Type<out CustomPacketPayload>

    class Type<T : CustomPacketPayload>(val id: ResourceLocation)
}

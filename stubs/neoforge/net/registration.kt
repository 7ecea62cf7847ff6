// Stand-in for NeoForge's networking: payload registration.
package net.neoforged.neoforge.network.registration

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.network.handling.IPayloadContext
import net.neoforged.neoforge.network.handling.IPayloadHandler

class PayloadRegistrar(val version: String) {
    fun <T : CustomPacketPayload> playToClient(type: CustomPacketPayload.Type<T>, handler: IPayloadHandler<T>) = apply { toClient[type.id] = handler }
    fun <T : CustomPacketPayload> playToServer(type: CustomPacketPayload.Type<T>, handler: IPayloadHandler<T>) = apply { toServer[type.id] = handler }

    companion object {
        /**
         * These maps are shared by every registrar, and a repeated id overwrites the old handler,
         * whereas NeoForge rejects a duplicate payload registration.
         */
        val toClient = HashMap<ResourceLocation, IPayloadHandler<*>>()
        val toServer = HashMap<ResourceLocation, IPayloadHandler<*>>()

        @Suppress("UNCHECKED_CAST")
        fun deliver(handlers: Map<ResourceLocation, IPayloadHandler<*>>, payload: CustomPacketPayload, context: IPayloadContext) {
            val handler = handlers[payload.type().id] ?: error("no handler for ${payload.type().id}")
            (handler as IPayloadHandler<CustomPacketPayload>).handle(payload, context)
        }
    }
}

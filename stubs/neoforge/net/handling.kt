// Stand-in for NeoForge's networking: payload handlers and their context.
package net.neoforged.neoforge.network.handling

import net.minecraft.world.entity.player.Player

fun interface IPayloadHandler<T> {
    fun handle(payload: T, context: IPayloadContext)
}

class IPayloadContext(private val player: Player) {
    fun player() = player
    fun enqueueWork(task: Runnable) = task.run()
}

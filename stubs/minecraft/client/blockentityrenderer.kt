// Stand-in for Minecraft's client: block-entity renderer shells.
package net.minecraft.client.renderer.blockentity

interface BlockEntityRenderer

fun interface BlockEntityRendererProvider {
    fun create(context: Context): BlockEntityRenderer

    class Context
}

// Stand-in for Minecraft's client: renderer shells; nothing is drawn here.
package net.minecraft.client.renderer

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block

interface MultiBufferSource

open class BlockEntityWithoutLevelRenderer(val dispatcher: Any, val models: Any) {
    /**
     * Draws nothing in this stub; the game's renderer draws special items here.
     */
    open fun renderByItem(stack: ItemStack, context: ItemDisplayContext, pose: PoseStack, buffers: MultiBufferSource, light: Int, overlay: Int) {}
}

class RenderType private constructor(val name: String) {
    companion object {
        fun cutout() = RenderType("cutout")
    }
}

object ItemBlockRenderTypes {
    val layers = LinkedHashMap<Block, RenderType>()
    fun setRenderLayer(block: Block, type: RenderType) { layers[block] = type }
}

// Stand-in for Minecraft's client: drawing calls, which draw nothing here.
package net.minecraft.client.gui

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

class Font

class GuiGraphics {
    private val pose = PoseStack()
    fun pose() = pose
    fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {}
    /**
     * Returns x itself; Minecraft's drawString returns the x where the drawn text ends.
     */
    fun drawString(font: Font, text: Component, x: Int, y: Int, color: Int, shadow: Boolean) = x
    fun renderItem(stack: ItemStack, x: Int, y: Int) {}
    fun renderItemDecorations(font: Font, stack: ItemStack, x: Int, y: Int) {}
    fun blit(texture: ResourceLocation, x: Int, y: Int, width: Int, height: Int, u: Float, v: Float, uWidth: Int, vHeight: Int, textureWidth: Int, textureHeight: Int) {}
    fun renderOutline(x: Int, y: Int, width: Int, height: Int, color: Int) {}
    fun flush() {}
}

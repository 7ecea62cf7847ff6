// Stand-in for Minecraft's client: screens, empty shells that take input.
package net.minecraft.client.gui.screens

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component

open class Screen(val title: Component) {
    protected val minecraft: Minecraft get() = Minecraft.getInstance()
    protected val font get() = minecraft.font
    var width = 0
    var height = 0

    fun init(minecraft: Minecraft, width: Int, height: Int) { this.width = width; this.height = height; init() }
    protected open fun init() {}
    open fun render(g: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {}
    /**
     * Returns false here; the game's screen passes clicks to its child widgets first.
     */
    open fun mouseClicked(mouseX: Double, mouseY: Double, button: Int) = false
    open fun mouseReleased(mouseX: Double, mouseY: Double, button: Int) = false
    open fun onClose() = minecraft.setScreen(null)
}

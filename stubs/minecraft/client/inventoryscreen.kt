// Stand-in for Minecraft's client: the container screen shell.
package net.minecraft.client.gui.screens.inventory

import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu

open class AbstractContainerScreen<T : AbstractContainerMenu>(val menu: T, inventory: Inventory, title: Component) : Screen(title) {
    protected var imageWidth = 176
    protected var imageHeight = 166
    /**
     * Recomputed on each read; Minecraft assigns leftPos and topPos in init().
     */
    protected val leftPos get() = (width - imageWidth) / 2
    protected val topPos get() = (height - imageHeight) / 2
    open fun containerTick() {}
}

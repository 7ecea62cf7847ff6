// Stand-in for Minecraft: container menus, slots and menu types.
package net.minecraft.world.inventory

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

enum class ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }

fun interface MenuConstructor {
    fun createMenu(id: Int, inventory: Inventory, player: Player): AbstractContainerMenu?
}

class MenuType<T : AbstractContainerMenu>(private val factory: (Int, Inventory, FriendlyByteBuf) -> T) {
    /** Builds the client's copy of a menu from the data the server wrote when opening it. */
    fun create(id: Int, inventory: Inventory, data: FriendlyByteBuf) = factory(id, inventory, data)
}

open class Slot(val container: Container, val index: Int, val x: Int, val y: Int) {
    val item: ItemStack get() = container.getItem(index)
    fun set(stack: ItemStack) { container.setItem(index, stack); setChanged() }
    open fun setChanged() = container.setChanged()
    open fun mayPickup(player: Player) = true
    open fun mayPlace(stack: ItemStack) = true
}

abstract class AbstractContainerMenu(val type: MenuType<*>?, val containerId: Int) {
    val slots = mutableListOf<Slot>()
    var carried: ItemStack = ItemStack.EMPTY

    protected fun addSlot(slot: Slot) = slot.also { slots += it }
    abstract fun stillValid(player: Player): Boolean
    abstract fun quickMoveStack(player: Player, index: Int): ItemStack
    open fun clickMenuButton(player: Player, id: Int) = false
    open fun broadcastChanges() {}
    open fun removed(player: Player) {
        if (!carried.isEmpty) player.inventory.placeItemBackInInventory(carried)
        carried = ItemStack.EMPTY
    }

    /** Pickup, shift-click and hotbar swap, each asking the slot whether it may give or take. */
    open fun clicked(slotId: Int, button: Int, type: ClickType, player: Player) {
        val slot = slots.getOrNull(slotId) ?: return
        // Clone, throw, quick-craft and pickup-all do nothing here, unlike the game.
        when (type) {
            ClickType.QUICK_MOVE -> quickMoveStack(player, slotId)
            ClickType.SWAP -> {
                val other = player.inventory.getItem(button)
                if ((slot.item.isEmpty || slot.mayPickup(player)) && (other.isEmpty || slot.mayPlace(other))) {
                    player.inventory.setItem(button, slot.item); slot.set(other)
                }
            }
            // Whole stacks move and a placed stack swaps with the slot's, whatever the button, and
            // never merges; the game splits on right-click and merges matching items.
            ClickType.PICKUP -> if (carried.isEmpty) {
                if (!slot.item.isEmpty && slot.mayPickup(player)) { carried = slot.item; slot.set(ItemStack.EMPTY) }
            } else if (slot.mayPlace(carried) && (slot.item.isEmpty || slot.mayPickup(player))) {
                val old = slot.item; slot.set(carried); carried = old
            }
            else -> {}
        }
    }
}

// Stand-in for Minecraft: hands, interaction results, containers and menu providers.
package net.minecraft.world

import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuConstructor
import net.minecraft.world.item.ItemStack

enum class InteractionHand { MAIN_HAND, OFF_HAND }

enum class InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    companion object {
        fun sidedSuccess(clientSide: Boolean) = if (clientSide) SUCCESS else CONSUME
    }
}

class InteractionResultHolder<T>(val result: InteractionResult, val `object`: T) {
    companion object {
        fun <T> sidedSuccess(value: T, clientSide: Boolean) = InteractionResultHolder(InteractionResult.sidedSuccess(clientSide), value)
        fun <T> consume(value: T) = InteractionResultHolder(InteractionResult.CONSUME, value)
        fun <T> pass(value: T) = InteractionResultHolder(InteractionResult.PASS, value)
    }
}

interface Container {
    val containerSize: Int
    fun getItem(slot: Int): ItemStack
    fun setItem(slot: Int, stack: ItemStack)
    fun setChanged() {}
}

open class SimpleContainer(size: Int) : Container {
    private val items = MutableList(size) { ItemStack.EMPTY }
    override val containerSize get() = items.size
    /**
     * An out-of-range slot throws here, whereas Minecraft's SimpleContainer returns
     * ItemStack.EMPTY.
     */
    override fun getItem(slot: Int) = items[slot]
    /**
     * Unlike Minecraft's SimpleContainer, this one has no listeners, so setChanged does nothing.
     */
    override fun setItem(slot: Int, stack: ItemStack) { items[slot] = stack; setChanged() }
}

interface MenuProvider : MenuConstructor {
    val displayName: Component
}

class SimpleMenuProvider(private val constructor: MenuConstructor, override val displayName: Component) : MenuProvider {
    override fun createMenu(id: Int, inventory: Inventory, player: Player): AbstractContainerMenu? = constructor.createMenu(id, inventory, player)
}

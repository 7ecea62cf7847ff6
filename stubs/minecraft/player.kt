// Stand-in for Minecraft: players and their inventory, which remember what they were shown.
package net.minecraft.world.entity.player

import net.minecraft.network.chat.Component
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource
import net.minecraft.world.Container
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.ItemEntity
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

open class Player(level: Level) : Entity(null, level) {
    val inventory = Inventory(this)
    /**
     * No slots here, unlike the game's inventory menu with crafting, armour, main and offhand
     * slots.
     */
    val inventoryMenu: AbstractContainerMenu = object : AbstractContainerMenu(null, 0) {
        override fun stillValid(player: Player) = true
        override fun quickMoveStack(player: Player, index: Int) = ItemStack.EMPTY
    }
    var containerMenu = inventoryMenu
    var spectator = false
    override val isSpectator get() = spectator
    val messages = mutableListOf<Component>()
    val sounds = mutableListOf<SoundEvent>()
    var usedItemHand = InteractionHand.MAIN_HAND
        private set
    var isUsingItem = false
        private set
    val useItem get() = if (isUsingItem) getItemInHand(usedItemHand) else ItemStack.EMPTY
    val mainHandItem get() = inventory.getItem(inventory.selected)
    val offhandItem get() = inventory.getItem(Inventory.SLOT_OFFHAND)

    fun getItemInHand(hand: InteractionHand) = if (hand == InteractionHand.MAIN_HAND) mainHandItem else offhandItem
    fun startUsingItem(hand: InteractionHand) { usedItemHand = hand; isUsingItem = true }
    /**
     * Only records the message, ignoring actionBar; nothing is shown.
     */
    fun displayClientMessage(message: Component, actionBar: Boolean) { messages += message }
    fun playNotifySound(sound: SoundEvent, source: SoundSource, volume: Float, pitch: Float) { sounds += sound }
    fun drop(stack: ItemStack, randomly: Boolean) = level().addFreshEntity(ItemEntity(level(), x, y, z, stack))
    open fun closeContainer() { containerMenu.removed(this); containerMenu = inventoryMenu }
}

/** 36 main slots, 4 armour slots and the offhand at 40. */
class Inventory(val player: Player) : Container {
    val items = MutableList(36) { ItemStack.EMPTY }
    private val armor = MutableList(4) { ItemStack.EMPTY }
    private val offhand = MutableList(1) { ItemStack.EMPTY }
    var selected = 0
    override val containerSize get() = 41

    private fun list(slot: Int) = when { slot < 36 -> items to slot; slot < 40 -> armor to slot - 36; else -> offhand to slot - 40 }
    override fun getItem(slot: Int) = list(slot).let { (l, i) -> l[i] }
    override fun setItem(slot: Int, stack: ItemStack) = list(slot).let { (l, i) -> l[i] = stack }

    /** Tops up matching stacks, then fills empty main slots; what fits is taken from stack. */
    fun add(stack: ItemStack): Boolean {
        // Main slots in index order only; the game first tops up the selected hotbar slot and the
        // offhand.
        for (pass in 0..1) for (i in items.indices) {
            if (stack.isEmpty) break
            val here = items[i]
            if (pass == 0 && !here.isEmpty && ItemStack.isSameItemSameComponents(here, stack)) {
                val n = minOf(stack.count, here.maxStackSize - here.count)
                if (n > 0) { here.grow(n); stack.shrink(n) }
            } else if (pass == 1 && here.isEmpty) {
                val n = minOf(stack.count, stack.maxStackSize)
                items[i] = stack.copyWithCount(n); stack.shrink(n)
            }
        }
        return stack.isEmpty
    }

    fun placeItemBackInInventory(stack: ItemStack) { if (!add(stack)) player.drop(stack, false) }

    fun tick() {
        for (i in 0 until containerSize) getItem(i).let { if (!it.isEmpty) it.item.inventoryTick(it, player.level(), player, i, i == selected) }
    }

    companion object {
        const val SLOT_OFFHAND = 40
    }
}

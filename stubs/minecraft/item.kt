// Stand-in for Minecraft: items, stacks with counts and tag data, creative tabs.
package net.minecraft.world.item

import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions
import java.util.function.Consumer

open class Item(properties: Properties) {
    val maxStackSize = properties.maxStackSize
    val descriptionId get() = Registries.ITEM.getKey(this)?.let { "item.${it.namespace}.${it.path}" } ?: "item.unregistered"
    val description: Component get() = Component.translatable(descriptionId)

    open fun use(level: Level, player: Player, hand: InteractionHand) = InteractionResultHolder.pass(player.getItemInHand(hand))
    open fun useOn(context: UseOnContext) = InteractionResult.PASS
    open fun inventoryTick(stack: ItemStack, level: Level, entity: Entity, slot: Int, selected: Boolean) {}
    open fun appendHoverText(stack: ItemStack, context: TooltipContext, lines: MutableList<Component>, flag: TooltipFlag) {}
    open fun getUseDuration(stack: ItemStack, entity: Entity) = 0
    open fun initializeClient(consumer: Consumer<IClientItemExtensions>) {}
    override fun toString() = Registries.ITEM.getKey(this)?.toString() ?: super.toString()

    class Properties {
        var maxStackSize = 64
        fun stacksTo(size: Int) = apply { maxStackSize = size }
    }

    interface TooltipContext {
        companion object {
            val EMPTY = object : TooltipContext {}
        }
    }
}

open class BlockItem(val block: Block, properties: Properties) : Item(properties) {
    /** Places the block against the clicked face and hands it the placer. */
    override fun useOn(context: UseOnContext): InteractionResult {
        // Always the clicked face's neighbour; the game places into the clicked block itself when
        // it can be replaced.
        val pos = context.clickedPos.relative(context.clickedFace)
        if (!context.level.getBlockState(pos).isAir) return InteractionResult.FAIL
        val state = block.defaultBlockState()
        context.level.setBlock(pos, state)
        block.setPlacedBy(context.level, pos, state, context.player, context.itemInHand)
        // Shrinks for creative players too; the game skips that in creative mode.
        context.itemInHand.shrink(1)
        return InteractionResult.sidedSuccess(context.level.isClientSide)
    }
}

object Items {
    private fun vanilla(name: String) = Registries.ITEM.register(ResourceLocation.withDefaultNamespace(name), Item(Item.Properties()))
    val AIR = vanilla("air")
    val ROTTEN_FLESH = vanilla("rotten_flesh")
    val RAW_IRON = vanilla("raw_iron")
    val IRON_INGOT = vanilla("iron_ingot")
    val COPPER_INGOT = vanilla("copper_ingot")
    val REDSTONE = vanilla("redstone")
}

class ItemStack(item: Item, var count: Int = 1) {
    /**
     * Set once, so a stack later shrunk to zero keeps its item here; the game reports air for any
     * empty stack.
     */
    val item: Item = if (count <= 0) Items.AIR else item
    /** The stack's own data, copied with the stack. */
    var tag = CompoundTag()
    val isEmpty get() = item === Items.AIR || count <= 0
    val maxStackSize get() = item.maxStackSize
    val hoverName: Component get() = item.description
    fun copy() = copyWithCount(count)
    fun copyWithCount(n: Int) = ItemStack(item, n).also { it.tag = tag.copy() }
    fun shrink(n: Int) { count -= n }
    fun grow(n: Int) { count += n }
    override fun toString() = "$count $item"

    companion object {
        /**
         * A new empty stack on each access; the game shares one constant.
         */
        val EMPTY get() = ItemStack(Items.AIR, 0)
        fun isSameItemSameComponents(a: ItemStack, b: ItemStack) = a.item === b.item && a.tag == b.tag
    }
}

interface TooltipFlag {
    companion object {
        val NORMAL = object : TooltipFlag {}
    }
}

enum class ItemDisplayContext { NONE, GUI, GROUND, FIXED }

class CreativeModeTab private constructor(val title: Component, private val icon: () -> ItemStack, private val generator: (Any, Output) -> Unit) {
    /**
     * Calls the icon supplier on every access; the game calls it once and keeps the stack.
     */
    val iconItem get() = icon()
    /** Runs the tab's generator and gives what it listed, in order. */
    fun displayItems() = mutableListOf<ItemStack>().also { list -> generator(Unit, object : Output { override fun accept(stack: ItemStack) { list += stack } }) }

    interface Output {
        fun accept(stack: ItemStack)
        fun accept(item: Item) = accept(ItemStack(item))
    }

    class Builder {
        private var title: Component = Component.literal("")
        private var icon: () -> ItemStack = { ItemStack.EMPTY }
        private var generator: (Any, Output) -> Unit = { _, _ -> }
        fun title(title: Component) = apply { this.title = title }
        fun icon(icon: () -> ItemStack) = apply { this.icon = icon }
        fun displayItems(generator: (Any, Output) -> Unit) = apply { this.generator = generator }
        fun build() = CreativeModeTab(title, icon, generator)
    }

    companion object {
        fun builder() = Builder()
    }
}

// Stand-in for Minecraft: the registries the mod registers into.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.core.particles.ParticleType
import net.minecraft.sounds.SoundEvent
import net.minecraft.world.entity.EntityType
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType

/**
 * Holds the registries themselves; in the game Registries gives only keys and BuiltInRegistries
 * holds the registries.
 */
object Registries {
    val BLOCK = Registry<Block>("block")
    val ITEM = Registry<Item>("item")
    val ENTITY_TYPE = Registry<EntityType<*>>("entity_type")
    val BLOCK_ENTITY_TYPE = Registry<BlockEntityType<*>>("block_entity_type")
    val MENU = Registry<MenuType<*>>("menu")
    val PARTICLE_TYPE = Registry<ParticleType<*>>("particle_type")
    val SOUND_EVENT = Registry<SoundEvent>("sound_event")
    val CREATIVE_MODE_TAB = Registry<CreativeModeTab>("creative_mode_tab")
    /** In the order the loader fires their registry events. */
    val ALL = listOf(BLOCK, ITEM, ENTITY_TYPE, BLOCK_ENTITY_TYPE, MENU, PARTICLE_TYPE, SOUND_EVENT, CREATIVE_MODE_TAB)
}

object BuiltInRegistries {
    val ITEM get() = Registries.ITEM
}

// Stand-in for NeoForge's client events: each records what the mod registers.
package net.neoforged.neoforge.client.event

import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.particle.ParticleProvider
import net.minecraft.client.particle.SpriteSet
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.core.particles.ParticleType
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManagerReloadListener
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.level.block.entity.BlockEntityType
import net.neoforged.bus.api.Event

class RegisterShadersEvent : Event() {
    val shaders = mutableListOf<ResourceLocation>()
    /**
     * Only the id is kept and no shader is loaded, whereas NeoForge takes a shader instance and a
     * callback run once it loads.
     */
    fun registerShader(id: ResourceLocation) { shaders += id }
}

class RegisterMenuScreensEvent : Event() {
    val screens = LinkedHashMap<MenuType<*>, (AbstractContainerMenu, Inventory, Component) -> Screen>()
    @Suppress("UNCHECKED_CAST")
    fun <M : AbstractContainerMenu> register(type: MenuType<M>, factory: (M, Inventory, Component) -> Screen) {
        // Registering the same menu type again replaces the earlier factory here, whereas
        // Minecraft's MenuScreens throws on a duplicate.
        screens[type] = { menu, inventory, title -> factory(menu as M, inventory, title) }
    }
}

class RegisterClientReloadListenersEvent : Event() {
    val listeners = mutableListOf<ResourceManagerReloadListener>()
    fun registerReloadListener(listener: ResourceManagerReloadListener) { listeners += listener }
}

class RegisterParticleProvidersEvent : Event() {
    val providers = LinkedHashMap<ParticleType<*>, (SpriteSet) -> ParticleProvider<*>>()
    fun registerSpriteSet(type: ParticleType<*>, factory: (SpriteSet) -> ParticleProvider<*>) { providers[type] = factory }
}

abstract class EntityRenderersEvent : Event() {
    class RegisterRenderers : EntityRenderersEvent() {
        val entities = LinkedHashMap<EntityType<*>, EntityRendererProvider<*>>()
        val blockEntities = LinkedHashMap<BlockEntityType<*>, BlockEntityRendererProvider>()
        fun <T : Entity> registerEntityRenderer(type: EntityType<out T>, provider: EntityRendererProvider<T>) { entities[type] = provider }
        fun registerBlockEntityRenderer(type: BlockEntityType<*>, provider: BlockEntityRendererProvider) { blockEntities[type] = provider }
    }
}

abstract class InputEvent : Event() {
    /** A key press (action 1), release (0) or repeat (2), by GLFW key code. */
    class Key(val key: Int, val action: Int) : InputEvent()
}

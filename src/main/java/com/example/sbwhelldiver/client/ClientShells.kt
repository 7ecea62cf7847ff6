/*
 * Plain shells of what ClientSetup only hands to the game (renderers, particle providers, render
 * types, reload listeners): drawing and playing them needs the game's renderer and sound engine.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.survival.SampleMachineBlockEntity
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.particle.ParticleProvider
import net.minecraft.client.particle.SpriteSet
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.ResourceManagerReloadListener
import net.minecraft.world.entity.Entity
import net.neoforged.neoforge.client.event.RegisterShadersEvent
import net.neoforged.neoforge.event.AddPackFindersEvent

/**
 * Every entity renderer below takes only this context, which the game passes to its renderer
 * provider, and hands it straight on to EntityRenderer.
 */
private typealias Context = EntityRendererProvider.Context

/**
 * Shader names and the model quality pack path below all go through this, so every one of them
 * sits in the "sbw_helldiver" namespace.
 */
private fun id(path: String) = ResourceLocation.fromNamespaceAndPath("sbw_helldiver", path)

/**
 * The base of every reload listener object below. The override is empty, so a resource reload
 * changes none of their state; DestroyerClient.menuStage, for one, keeps its value across a
 * reload.
 */
abstract class ReloadListenerShell : ResourceManagerReloadListener {
    override fun onResourceManagerReload(manager: ResourceManager) {}
}

/**
 * The two block entity renderers take the block entity renderer context, not the entity one, so
 * their providers must be registered as block entity renderers.
 */
class SampleMachineRenderer(context: BlockEntityRendererProvider.Context) : BlockEntityRenderer
class TacticalTerminalRenderer(context: BlockEntityRendererProvider.Context) : BlockEntityRenderer

/**
 * Each entity renderer here only passes its context to EntityRenderer<Entity>, so any entity type
 * can be given any of them.
 */
class MachineContainerRenderer(context: Context) : EntityRenderer<Entity>(context)
class HellpodRenderer(context: Context) : EntityRenderer<Entity>(context)
class GrenadierGrenadeRenderer(context: Context) : EntityRenderer<Entity>(context)
class GrenadierWallPanelRenderer(context: Context) : EntityRenderer<Entity>(context)
class SentryCannonShellRenderer(context: Context) : EntityRenderer<Entity>(context)
class GroundFireRenderer(context: Context) : EntityRenderer<Entity>(context)
class MortarFieldRenderer(context: Context) : EntityRenderer<Entity>(context)
class SentryBulletRenderer(context: Context) : EntityRenderer<Entity>(context)
class SentryRocketRenderer(context: Context) : EntityRenderer<Entity>(context)
class BeaconProjectileRenderer(context: Context) : EntityRenderer<Entity>(context)
class OrbitalLaserRenderer(context: Context) : EntityRenderer<Entity>(context)
class BeaconMarkerRenderer(context: Context) : EntityRenderer<Entity>(context)
/** width and length of the bomb's body, in blocks. */
class EagleBombRenderer(context: Context, val width: Double = 0.18, val length: Double = 0.9) : EntityRenderer<Entity>(context)

/**
 * Each nested Model is a reload listener tied to its renderer. As a Kotlin object it has a single
 * instance, made on first access and shared by every renderer of that class.
 */
class EquipmentBeaconRenderer(context: Context) : EntityRenderer<Entity>(context) { object Model : ReloadListenerShell() }
class EagleRenderer(context: Context) : EntityRenderer<Entity>(context) { object Model : ReloadListenerShell() }
class HellpodCapRenderer(context: Context) : EntityRenderer<Entity>(context) { object Model : ReloadListenerShell() }
class AntiPersonnelMineRenderer(context: Context) : EntityRenderer<Entity>(context) { object Model : ReloadListenerShell() }
class MortarShellRenderer(context: Context) : EntityRenderer<Entity>(context) { object Model : ReloadListenerShell() }

/**
 * One provider class serves three casing particle types; the Kind given at construction tells it
 * which one it is making.
 */
class CasingParticle {
    enum class Kind { MACHINE_GUN, GATLING, CANNON }
    class Provider(val sprites: SpriteSet, val kind: Kind) : ParticleProvider<SimpleParticleType>
}
class HellpodJetParticle {
    /**
     * The provider holds the sprite set the game hands it when the provider is registered.
     */
    class Provider(val sprites: SpriteSet) : ParticleProvider<SimpleParticleType>
}
class FieldMistParticle {
    /**
     * The ems flag, fixed at construction, lets this one provider class back more than one
     * particle type.
     */
    class Provider(val sprites: SpriteSet, val ems: Boolean) : ParticleProvider<SimpleParticleType>
}
class FlameStreamParticle {
    /**
     * The smoke and soot flags let one provider class back several flame particle types; soot
     * defaults to false when only two arguments are given.
     */
    class Provider(val sprites: SpriteSet, val smoke: Boolean, val soot: Boolean = false) : ParticleProvider<SimpleParticleType>
}

/**
 * Each registerShaders forwards the event with one shader name in the mod's namespace: tesla_arc,
 * shield_dome or area_effect. Each has to be added as a RegisterShadersEvent listener.
 */
object TeslaRenderTypes { fun registerShaders(event: RegisterShadersEvent) = event.registerShader(id("tesla_arc")) }
object ShieldRenderTypes { fun registerShaders(event: RegisterShadersEvent) = event.registerShader(id("shield_dome")) }
object AreaEffectRenderTypes { fun registerShaders(event: RegisterShadersEvent) = event.registerShader(id("area_effect")) }

object ModelQualityResources : ReloadListenerShell() {
    /**
     * Adds a pack finder for resourcepacks/model_quality in the mod's namespace, titled with the
     * pack.sbw_helldiver.model_quality translation.
     */
    fun addPack(event: AddPackFindersEvent) = event.addPackFinders(id("resourcepacks/model_quality"), Component.translatable("pack.sbw_helldiver.model_quality"))
}

/**
 * requestReload has an empty body, so calling it changes nothing.
 */
object FieldVolumeRenderer { fun requestReload() {} }
object StratagemCooldownClient : ReloadListenerShell()
object SoundTimeline : ReloadListenerShell()
object MortarFieldAudio : ReloadListenerShell()
object WreckTextureCache : ReloadListenerShell()
object BeaconModel : ReloadListenerShell()
object ModelLod : ReloadListenerShell()
object HmgFeedRenderer : ReloadListenerShell()
object LaserPostVisual : ReloadListenerShell()
object BeaconCallHud : ReloadListenerShell()

/** The destroyer menu stage the server last sent; 0 means closed. */
object DestroyerClient : ReloadListenerShell() {
    /**
     * A plain mutable field that starts at 0, meaning closed, and keeps whatever value was last
     * assigned.
     */
    var menuStage = 0
}

object MachineMesh : ReloadListenerShell() {
    /**
     * The body is empty: the key, pose, buffers and light are ignored and nothing is drawn.
     */
    fun drawModelItem(key: String, pose: PoseStack, buffers: MultiBufferSource, light: Int) {}
}

object MachineAudio : ReloadListenerShell() {
    /**
     * The body is empty, so ticking a machine here reads and changes nothing.
     */
    fun tick(machine: SampleMachineBlockEntity) {}
}

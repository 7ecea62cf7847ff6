/*
 * Registers all client-side hooks for the mod on the mod event bus, and only on the physical
 * client. The loader calls each subscribed function once, when its loading event fires, so the
 * functions share no state and the loader decides their order. Most of them hand the game
 * factories or listener objects that it calls later, when a screen opens, a particle spawns, an
 * entity is drawn or resources reload. Only the setup handler does work of its own, and it defers
 * most of that to the main thread.
 */
package com.example.sbwhelldiver.client

import com.atsuishio.superbwarfare.client.renderer.projectile.SmallCannonShellEntityRenderer
import com.example.sbwhelldiver.client.ponder.HelldiverPonder
import com.example.sbwhelldiver.init.ModBlocks
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModMenus
import com.example.sbwhelldiver.init.ModParticles
import com.example.sbwhelldiver.survival.MachineRegistry

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.ItemBlockRenderTypes
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.NoopRenderer
import net.minecraft.server.packs.resources.ResourceManagerReloadListener
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.ModList
import net.neoforged.fml.ModLoadingContext
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent
import net.neoforged.neoforge.client.event.RegisterShadersEvent
import net.neoforged.neoforge.client.gui.IConfigScreenFactory
import net.neoforged.neoforge.event.AddPackFindersEvent

/**
 * Client-only wiring. [HelldiverPonder] is only registered when Ponder is loaded.
 */
@EventBusSubscriber(modid = "sbw_helldiver", bus = EventBusSubscriber.Bus.MOD, value = [Dist.CLIENT])
object ClientSetup {
    /** Register every custom render-type shader. */
    @SubscribeEvent
    fun shaders(event: RegisterShadersEvent) {
        // Each render-type holder registers its own shader programs through the same event, so
        // adding a new shader-backed render type means adding one line here.
        TeslaRenderTypes.registerShaders(event)
        ShieldRenderTypes.registerShaders(event)
        AreaEffectRenderTypes.registerShaders(event)
    }

    /**
     * The config screen factory is registered at once, and everything that touches live game or
     * render state is deferred into enqueueWork.
     */
    @SubscribeEvent
    fun setup(event: FMLClientSetupEvent) {
        // The factory ignores the mod container argument and gives the new screen the screen it
        // was opened from.
        ModLoadingContext.get().registerExtensionPoint(IConfigScreenFactory::class.java) { _, parent ->
            HelldiversConfigScreen(parent)
        }
        // Client setup runs in parallel with other mods, and enqueueWork moves this block onto the
        // main thread, where render layers and the framebuffer may be changed.
        event.enqueueWork {
            // HelldiverPonder is touched only when a mod with id "ponder" is loaded, so the
            // Ponder-dependent code never runs without that mod.
            if (ModList.get().isLoaded("ponder")) HelldiverPonder.register()
            // MachineRegistry receives MachineAudio::tick as a function reference to use as its
            // client tick callback.
            MachineRegistry.setClientTick(MachineAudio::tick)
            // With the cutout layer, each pixel of the sentry fire block's texture is either drawn
            // fully or discarded, with no alpha blending.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SENTRY_FIRE.get(), RenderType.cutout())
            // This turns on a stencil buffer for the main render target, so renderers can use
            // stencil tests when drawing into it.
            Minecraft.getInstance().mainRenderTarget.enableStencil()
        }
    }

    /**
     * Each menu type is paired with the screen that opens for it, and the screen is built from the
     * menu, the player inventory and the title.
     */
    @SubscribeEvent
    fun menus(event: RegisterMenuScreensEvent) {
        event.register(ModMenus.SAMPLE_CONTAINER.get()) { menu, inventory, title ->
            SampleContainerScreen(menu, inventory, title)
        }
        event.register(ModMenus.BEACON_LOADOUT.get()) { menu, inventory, title ->
            BeaconLoadoutScreen(menu, inventory, title)
        }
        event.register(ModMenus.TACTICAL_TERMINAL.get()) { menu, inventory, title ->
            TacticalTerminalScreen(menu, inventory, title)
        }
    }

    /** Registers the model-quality resource pack. */
    @SubscribeEvent
    fun modelQualityPack(event: AddPackFindersEvent) = ModelQualityResources.addPack(event)

    /**
     * The game calls each listener on every resource reload, such as a pack change, so each one
     * can rebuild the models, textures, sounds or tables it caches from resources.
     */
    @SubscribeEvent
    fun reloadListeners(event: RegisterClientReloadListenersEvent) {
        event.registerReloadListener(ModelQualityResources)
        event.registerReloadListener(StratagemCooldownClient)
        // FieldVolumeRenderer is not passed as a listener itself; this lambda wraps it, and on
        // reload it only calls requestReload.
        event.registerReloadListener(ResourceManagerReloadListener { FieldVolumeRenderer.requestReload() })
        event.registerReloadListener(SoundTimeline)
        event.registerReloadListener(MortarFieldAudio)
        event.registerReloadListener(WreckTextureCache)
        event.registerReloadListener(HellpodCapRenderer.Model)
        event.registerReloadListener(AntiPersonnelMineRenderer.Model)
        event.registerReloadListener(EagleRenderer.Model)
        event.registerReloadListener(DestroyerClient)
        event.registerReloadListener(BeaconModel)
        event.registerReloadListener(EquipmentBeaconRenderer.Model)
        event.registerReloadListener(MachineMesh)
        event.registerReloadListener(MachineAudio)
        event.registerReloadListener(ModelLod)
        event.registerReloadListener(MortarShellRenderer.Model)
        event.registerReloadListener(HmgFeedRenderer)
        event.registerReloadListener(LaserPostVisual)
        event.registerReloadListener(BeaconCallHud)
    }

    /**
     * registerSpriteSet gives each provider the sprite set loaded for its particle type, so one
     * provider class can serve several types and differ only in the extra arguments.
     */
    @SubscribeEvent
    fun particles(event: RegisterParticleProvidersEvent) {
        event.registerSpriteSet(ModParticles.MACHINE_GUN_CASING.get()) {
            // The three casing particle types share one provider class and differ only in the Kind
            // passed to it.
            CasingParticle.Provider(it, CasingParticle.Kind.MACHINE_GUN)
        }
        event.registerSpriteSet(ModParticles.GATLING_CASING.get()) {
            CasingParticle.Provider(it, CasingParticle.Kind.GATLING)
        }
        event.registerSpriteSet(ModParticles.CANNON_CASING.get()) {
            CasingParticle.Provider(it, CasingParticle.Kind.CANNON)
        }
        event.registerSpriteSet(ModParticles.HELLPOD_JET.get()) { HellpodJetParticle.Provider(it) }
        // The gas cloud and the EMS cloud use the same FieldMistParticle provider, with false for
        // gas and true for EMS.
        event.registerSpriteSet(ModParticles.GAS_CLOUD.get()) { FieldMistParticle.Provider(it, false) }
        event.registerSpriteSet(ModParticles.EMS_CLOUD.get()) { FieldMistParticle.Provider(it, true) }
        // Flame, ignition smoke and soot all use FlameStreamParticle.Provider; only FLAME_SOOT
        // passes the third argument, true.
        event.registerSpriteSet(ModParticles.FLAME_STREAM.get()) { FlameStreamParticle.Provider(it, false) }
        event.registerSpriteSet(ModParticles.IGNITION_SMOKE.get()) { FlameStreamParticle.Provider(it, true) }
        event.registerSpriteSet(ModParticles.FLAME_SOOT.get()) { FlameStreamParticle.Provider(it, true, true) }
    }

    /**
     * The game calls each constructor reference or lambda once per entity or block-entity type to
     * build that type's renderer.
     */
    @SubscribeEvent
    fun registerRenderers(event: EntityRenderersEvent.RegisterRenderers) {
        event.registerBlockEntityRenderer(MachineRegistry.MACHINE.get(), ::SampleMachineRenderer)
        event.registerBlockEntityRenderer(MachineRegistry.TACTICAL_TERMINAL.get(), ::TacticalTerminalRenderer)
        event.registerEntityRenderer(ModEntities.MACHINE_CONTAINER.get(), ::MachineContainerRenderer)
        event.registerEntityRenderer(ModEntities.EQUIPMENT_BEACON.get(), ::EquipmentBeaconRenderer)
        event.registerEntityRenderer(ModEntities.PLAYER_HELLPOD.get(), ::HellpodRenderer)

        event.registerEntityRenderer(ModEntities.EAGLE.get(), ::EagleRenderer)
        // NoopRenderer draws nothing, so these orbital shells are invisible as entities.
        event.registerEntityRenderer(ModEntities.ORBITAL_FIELD_SHELL.get()) { NoopRenderer(it) }
        event.registerEntityRenderer(ModEntities.ORBITAL_NAPALM_SHELL.get()) { NoopRenderer(it) }
        event.registerEntityRenderer(ModEntities.ORBITAL_120_SHELL.get()) { NoopRenderer(it) }
        event.registerEntityRenderer(ModEntities.ORBITAL_AIRBURST_SHELL.get()) { NoopRenderer(it) }
        // EagleBombRenderer takes two optional doubles per type; for example, the 500 kg bomb
        // passes 0.55 and 2.4, and the cluster bomblet passes 0.08 and 0.3.
        event.registerEntityRenderer(ModEntities.ORBITAL_AIRBURST_BOMBLET.get()) { EagleBombRenderer(it, 0.06, 0.3) }
        event.registerEntityRenderer(ModEntities.ORBITAL_GATLING_ROUND.get()) { NoopRenderer(it) }
        event.registerEntityRenderer(ModEntities.ORBITAL_RAILCANNON_SHELL.get()) { NoopRenderer(it) }
        event.registerEntityRenderer(ModEntities.ORBITAL_SHELL.get()) { NoopRenderer(it) }
        // The napalm, gas, smoke and plain eagle bombs use EagleBombRenderer with its default
        // arguments.
        event.registerEntityRenderer(ModEntities.EAGLE_NAPALM_BOMB.get()) { EagleBombRenderer(it) }
        event.registerEntityRenderer(ModEntities.EAGLE_GAS_BOMB.get()) { EagleBombRenderer(it) }
        event.registerEntityRenderer(ModEntities.EAGLE_SMOKE_BOMB.get()) { EagleBombRenderer(it) }
        event.registerEntityRenderer(ModEntities.EAGLE_BOMB.get()) { EagleBombRenderer(it) }
        event.registerEntityRenderer(ModEntities.EAGLE_CLUSTER_BOMB.get()) { EagleBombRenderer(it, 0.22, 1.2) }
        event.registerEntityRenderer(ModEntities.EAGLE_CLUSTER_BOMBLET.get()) { EagleBombRenderer(it, 0.08, 0.3) }
        event.registerEntityRenderer(ModEntities.EAGLE_110MM_ROCKET.get()) { EagleBombRenderer(it, 0.09, 1.5) }
        event.registerEntityRenderer(ModEntities.EAGLE_500KG_BOMB.get()) { EagleBombRenderer(it, 0.55, 2.4) }
        // The eagle cannon round uses the small cannon shell renderer from the SuperbWarfare
        // library.
        event.registerEntityRenderer(ModEntities.EAGLE_CANNON_ROUND.get(), ::SmallCannonShellEntityRenderer)
        // Many deployable entities, such as sentries, emplacements, minefields and the supply pod,
        // share HellpodRenderer.
        event.registerEntityRenderer(ModEntities.SHIELD_GENERATOR.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.GRENADIER_BATTLEMENT.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.GRENADIER_GRENADE.get(), ::GrenadierGrenadeRenderer)
        event.registerEntityRenderer(ModEntities.GRENADIER_WALL_PANEL.get(), ::GrenadierWallPanelRenderer)
        event.registerEntityRenderer(ModEntities.ANTI_TANK_EMPLACEMENT.get(), ::HellpodRenderer)
        // The anti-tank emplacement shell uses the same renderer as the sentry cannon shell.
        event.registerEntityRenderer(ModEntities.ANTI_TANK_EMPLACEMENT_SHELL.get(), ::SentryCannonShellRenderer)
        event.registerEntityRenderer(ModEntities.HMG_EMPLACEMENT.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.MACHINE_GUN_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.GATLING_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.SUPPLY_HELLPOD.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.ROCKET_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.AUTOCANNON_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.MORTAR_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.MORTAR_SHELL.get(), ::MortarShellRenderer)
        event.registerEntityRenderer(ModEntities.GAS_MORTAR_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.EMS_MORTAR_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.FLAME_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.LASER_SENTRY.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.TESLA_TOWER.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.GROUND_FIRE.get(), ::GroundFireRenderer)
        // The gas and EMS mortar shells use the standard MortarShellRenderer.
        event.registerEntityRenderer(ModEntities.GAS_MORTAR_SHELL.get(), ::MortarShellRenderer)
        event.registerEntityRenderer(ModEntities.EMS_MORTAR_SHELL.get(), ::MortarShellRenderer)
        event.registerEntityRenderer(ModEntities.MORTAR_FIELD.get(), ::MortarFieldRenderer)
        event.registerEntityRenderer(ModEntities.ANTI_PERSONNEL_MINEFIELD.get(), ::HellpodRenderer)
        // All four mine types share AntiPersonnelMineRenderer.
        event.registerEntityRenderer(ModEntities.ANTI_PERSONNEL_MINE.get(), ::AntiPersonnelMineRenderer)
        event.registerEntityRenderer(ModEntities.INCENDIARY_MINE.get(), ::AntiPersonnelMineRenderer)
        event.registerEntityRenderer(ModEntities.GAS_MINE.get(), ::AntiPersonnelMineRenderer)
        event.registerEntityRenderer(ModEntities.ANTI_TANK_MINE.get(), ::AntiPersonnelMineRenderer)
        event.registerEntityRenderer(ModEntities.ANTI_TANK_MINEFIELD.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.INCENDIARY_MINEFIELD.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.GAS_MINEFIELD.get(), ::HellpodRenderer)
        event.registerEntityRenderer(ModEntities.HELLPOD_CAP.get(), ::HellpodCapRenderer)

        event.registerEntityRenderer(ModEntities.SENTRY_BULLET.get(), ::SentryBulletRenderer)
        event.registerEntityRenderer(ModEntities.SENTRY_ROCKET.get(), ::SentryRocketRenderer)
        event.registerEntityRenderer(ModEntities.SENTRY_CANNON_SHELL.get(), ::SentryCannonShellRenderer)
        event.registerEntityRenderer(ModEntities.STRATAGEM_BEACON.get(), ::BeaconProjectileRenderer)
        event.registerEntityRenderer(ModEntities.ORBITAL_LASER.get(), ::OrbitalLaserRenderer)
        event.registerEntityRenderer(ModEntities.STRATAGEM_MARKER.get(), ::BeaconMarkerRenderer)
    }
}

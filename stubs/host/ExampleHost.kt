// Example host, a stand-in for the NeoForge loader: builds the buses, creates the @Mod class, fires the registry
// events, subscribes the client @EventBusSubscriber classes with `ponder` loaded and fires the client events.
// Callers join players, log out and press keys; main prints what got registered.
package examplehost

import net.createmod.ponder.foundation.PonderIndex
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.ItemBlockRenderTypes
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.ModList
import net.neoforged.fml.ModLoadingContext
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.common.Mod
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.neoforged.neoforge.client.event.InputEvent
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent
import net.neoforged.neoforge.client.event.RegisterShadersEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.AddPackFindersEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import java.io.File

object ExampleHost {
    private const val PACKAGE = "com/example/sbwhelldiver"
    val modBus: IEventBus = BusBuilder.builder().build()
    val shaders = RegisterShadersEvent()
    val screens = RegisterMenuScreensEvent()
    val packs = AddPackFindersEvent()
    val reloadListeners = RegisterClientReloadListenersEvent()
    val particles = RegisterParticleProvidersEvent()
    val renderers = EntityRenderersEvent.RegisterRenderers()

    /** The mod's classes, found as the loader scans a mod file. */
    private val classes = javaClass.classLoader.getResources(PACKAGE).toList().flatMap { url ->
        val root = File(url.toURI()).parentFile.parentFile.parentFile
        File(url.toURI()).walk().filter { it.extension == "class" }.map {
            Class.forName(it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.'), false, javaClass.classLoader)
        }.toList()
    }

    val mod: Any

    init {
        NeoForge.EVENT_BUS = BusBuilder.builder().build()
        // These ids are only listed as loaded; no mod file of theirs is read or constructed.
        // NeoForge, by contrast, lists only mods it has found and loaded.
        ModList.get().loaded += listOf("sbw_helldiver", "ponder", "superbwarfare")
        mod = classes.single { it.isAnnotationPresent(Mod::class.java) }.getConstructor(IEventBus::class.java).newInstance(modBus)
        Registries.ALL.forEach { modBus.post(net.neoforged.neoforge.registries.RegisterEvent(it)) }
        modBus.post(RegisterPayloadHandlersEvent())
        classes.filter { it.getAnnotation(EventBusSubscriber::class.java)?.value?.contains(Dist.CLIENT) == true }.forEach {
            val bus = if (it.getAnnotation(EventBusSubscriber::class.java).bus == EventBusSubscriber.Bus.MOD) modBus else NeoForge.EVENT_BUS
            bus.register(it.getField("INSTANCE").get(null))
        }
        // Queued setup work runs right after the post, on the same thread. NeoForge runs
        // enqueueWork jobs on the main thread once the parallel setup is done.
        FMLClientSetupEvent().also { modBus.post(it) }.work.forEach(Runnable::run)
        listOf<Event>(shaders, screens, packs, reloadListeners, particles, renderers).forEach { modBus.post(it) }
    }

    fun join(server: MinecraftServer) = server.playerList.placeNewPlayer(ServerPlayer(server))

    fun logout(player: ServerPlayer) = player.server.playerList.remove(player)

    /** The client builds its copy of the player's open menu from the data the server wrote, and shows its screen. */
    fun openScreen(player: ServerPlayer): Screen {
        val type = player.containerMenu.type!!
        val menu = type.create(player.containerMenu.containerId, player.inventory, player.menuData)
        return screens.screens.getValue(type)(menu, player.inventory, Component.literal("")).also { Minecraft.getInstance().setScreen(it) }
    }

    /** The player's client presses a key (GLFW code). */
    fun press(player: ServerPlayer, key: Int) {
        Minecraft.getInstance().player = player
        // Action 1 is GLFW's press. No release follows, unlike a real key stroke, which also posts
        // a release event.
        NeoForge.EVENT_BUS.post(InputEvent.Key(key, 1))
    }
}

fun main() {
    val host = ExampleHost
    Registries.ALL.forEach { registry ->
        println("${registry.name}: " + registry.entries.keys.filter { it.namespace == "sbw_helldiver" }.joinToString(" "))
    }
    Registries.CREATIVE_MODE_TAB.entries.forEach { (id, tab) ->
        println("tab $id (icon ${tab.iconItem.item}): " + tab.displayItems().joinToString(" ") { stack ->
            stack.item.toString() + if (stack.tag.contains("Energy")) "[energy=${stack.tag.getInt("Energy")}]" else "" })
    }
    val ids = { keys: Collection<Any?> -> keys.joinToString(" ") { key -> Registries.ALL.firstNotNullOfOrNull { it.getKey(key) }.toString() } }
    println("screens: " + ids(host.screens.screens.keys))
    println("entity renderers: ${host.renderers.entities.size}, block-entity renderers: " + ids(host.renderers.blockEntities.keys))
    println("reload listeners: " + host.reloadListeners.listeners.joinToString(" ") { it.javaClass.name.substringAfterLast('.') })
    println("particle providers: " + ids(host.particles.providers.keys))
    println("shaders: ${host.shaders.shaders}, packs: ${host.packs.packs.keys}, render layers: " + ids(ItemBlockRenderTypes.layers.keys))
    println("config screen: " + ModLoadingContext.get().configScreen?.createScreen(ModContainer("sbw_helldiver"), Screen(Component.literal("mods")))?.javaClass?.simpleName)
    println("ponder storyboards: " + PonderIndex.storyBoards.joinToString(" ") { "${it.component}@${it.schematicPath}" })
}

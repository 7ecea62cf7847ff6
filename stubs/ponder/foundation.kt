// Stand-in for Ponder: the index of plugins and storyboards, and a scene that can be played.
package net.createmod.ponder.foundation

import net.createmod.ponder.api.element.PonderOverlayElement
import net.createmod.ponder.api.registration.PonderPlugin
import net.createmod.ponder.api.scene.SceneBuilder
import net.createmod.ponder.api.scene.SceneBuildingUtil
import net.createmod.ponder.foundation.ui.PonderUI
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level

class PonderScene(val namespace: String) {
    val level = Level(ResourceKey(ResourceLocation("ponder", "scene")), true)
    var currentTime = 0
        private set
    var title = ""
    var sceneId = ""
    /** The lang keys Ponder reads for this scene: its header and each caption in order. */
    val langKeys = mutableListOf<String>()
    var basePlateSize = 0
    var scale = 1f
    var keyframes = 0
    var finished = false
    val shown = mutableSetOf<BlockPos>()
    val outlines = mutableListOf<Any>()
    val elements = mutableListOf<PonderOverlayElement>()
    private val ui = PonderUI()
    private val graphics = GuiGraphics()

    fun addElement(element: PonderOverlayElement) { elements += element }

    fun tick() {
        currentTime++
        level.gameTime++
        elements.filter { it.isVisible() }.forEach { it.render(this, ui, graphics, 0f) }
    }
}

object PonderIndex {
    class StoryBoard(val component: ResourceLocation, val schematicPath: String, val board: (SceneBuilder, SceneBuildingUtil) -> Unit) {
        /** Plays the storyboard from its first instruction to its last. */
        fun play() = PonderScene(component.namespace).also { board(SceneBuilder(it), SceneBuildingUtil()) }
    }

    val plugins = mutableListOf<PonderPlugin>()
    val storyBoards = mutableListOf<StoryBoard>()

    fun addPlugin(plugin: PonderPlugin) {
        plugins += plugin
        plugin.registerScenes { component, path, board -> storyBoards += StoryBoard(component, path, board) }
    }
}

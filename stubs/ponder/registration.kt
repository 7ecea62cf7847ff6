// Stand-in for Ponder: plugins and storyboard registration.
package net.createmod.ponder.api.registration

import net.createmod.ponder.api.scene.SceneBuilder
import net.createmod.ponder.api.scene.SceneBuildingUtil

interface PonderPlugin {
    fun getModId(): String
    fun registerScenes(helper: PonderSceneRegistrationHelper<net.minecraft.resources.ResourceLocation>) {}
}

fun interface PonderSceneRegistrationHelper<T> {
    fun addStoryBoard(component: T, schematicPath: String, storyBoard: (SceneBuilder, SceneBuildingUtil) -> Unit)
}

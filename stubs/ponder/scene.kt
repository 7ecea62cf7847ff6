// Stand-in for Ponder: the scene builder. Each instruction takes effect at once on the
// scene's level, idle advances the scene's time and renders its visible overlay elements; nothing is drawn.
package net.createmod.ponder.api.scene

import net.createmod.catnip.math.Pointing
import net.createmod.ponder.api.PonderPalette
import net.createmod.ponder.api.element.ElementLink
import net.createmod.ponder.api.element.EntityElement
import net.createmod.ponder.foundation.PonderScene
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.phys.Vec3

class Selection(val positions: Set<BlockPos>)

class SceneBuildingUtil {
    fun select() = Select()

    class Select {
        fun position(pos: BlockPos) = Selection(setOf(pos))
    }
}

class SceneBuilder(val scene: PonderScene) {
    private val world = World()
    private val overlay = Overlay()

    fun world() = world
    fun overlay() = overlay
    fun title(id: String, text: String) {
        scene.sceneId = id
        scene.title = text
        scene.langKeys += "${scene.namespace}.ponder.$id.header"
    }
    /**
     * Only the size is kept and the offsets are ignored, whereas Ponder places the base plate by
     * them.
     */
    fun configureBasePlate(xOffset: Int, zOffset: Int, size: Int) { scene.basePlateSize = size }
    fun scaleSceneView(scale: Float) { scene.scale = scale }
    fun showBasePlate() {}
    fun idle(ticks: Int) = repeat(ticks) { scene.tick() }
    fun addKeyframe() { scene.keyframes++ }
    fun markAsFinished() { scene.finished = true }
    fun addInstruction(instruction: (PonderScene) -> Unit) = instruction(scene)

    inner class World {
        fun createItemEntity(location: Vec3, motion: Vec3, stack: ItemStack) =
            add(ItemEntity(scene.level, location.x, location.y, location.z, stack).also { it.deltaMovement = motion })
        fun createEntity(factory: (Level) -> Entity) = add(factory(scene.level))
        fun modifyEntity(link: ElementLink<EntityElement>, change: (Entity) -> Unit) = change(link.entity)
        fun showSection(selection: Selection, fadeInDirection: Direction) { scene.shown += selection.positions }
        fun hideSection(selection: Selection, fadeOutDirection: Direction) { scene.shown -= selection.positions }
        fun <T : BlockEntity> modifyBlockEntityNBT(selection: Selection, type: Class<T>, change: (CompoundTag) -> Unit) =
            selection.positions.mapNotNull { scene.level.getBlockEntity(it) }.filter(type::isInstance).forEach {
                it.loadWithComponents(it.saveWithoutMetadata().also(change))
            }

        private fun add(entity: Entity): ElementLink<EntityElement> {
            scene.level.addFreshEntity(entity)
            return ElementLink(entity)
        }
    }

    inner class Overlay {
        fun showControls(target: Vec3, pointing: Pointing, duration: Int) = Controls()
        /**
         * Only the slot is kept, and the palette, selection and duration are ignored, whereas
         * Ponder draws the outline around the selection for that many ticks.
         */
        fun showOutline(palette: PonderPalette, slot: Any, selection: Selection, duration: Int) { scene.outlines += slot }
        fun showText(duration: Int) = Text().also { scene.langKeys += "${scene.namespace}.ponder.${scene.sceneId}.text_${scene.langKeys.size}" }
    }

    inner class Controls {
        fun rightClick() = this
        fun whileSneaking() = this
        fun withItem(stack: ItemStack) = this
    }

    inner class Text {
        /**
         * The text is dropped here, whereas Ponder keeps it as the caption's default English.
         */
        fun text(text: String) = this
        fun pointAt(target: Vec3) = this
        fun attachKeyFrame() = this.also { scene.keyframes++ }
    }
}

// Stand-in for Minecraft: entities, entity types and item entities.
package net.minecraft.world.entity

import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import java.util.UUID

class EntityType<T : Entity>(private val factory: (EntityType<T>, Level) -> T) {
    fun create(level: Level): T? = factory(this, level)
}

open class Entity(val type: EntityType<*>?, private val level: Level) {
    var uuid: UUID = UUID.randomUUID()
    var x = 0.0; var y = 0.0; var z = 0.0
    var xo = 0.0; var yo = 0.0; var zo = 0.0
    var yRot = 0f
    var noGravity = false
    var deltaMovement: Vec3 = Vec3.ZERO
    var isShiftKeyDown = false
    var vehicle: Entity? = null
    var isRemoved = false
        private set
    val isPassenger get() = vehicle != null
    open val isSpectator get() = false
    val isAlive get() = !isRemoved
    /** Horizontal facing from the yaw: 0 degrees faces south. */
    val direction get() = Direction.from2DDataValue(Math.round(yRot / 90.0).toInt())

    fun level() = level
    fun position() = Vec3(x, y, z)
    fun setPos(x: Double, y: Double, z: Double) { this.x = x; this.y = y; this.z = z }
    fun discard() { isRemoved = true; level.entities.remove(this) }

    fun saveWithoutId(tag: CompoundTag): CompoundTag {
        // Saves position as X, Y and Z doubles; the game writes a Pos list plus motion and
        // rotation.
        tag.putDouble("X", x); tag.putDouble("Y", y); tag.putDouble("Z", z)
        tag.putUUID("UUID", uuid)
        addAdditionalSaveData(tag)
        return tag
    }

    fun load(tag: CompoundTag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"))
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID")
        readAdditionalSaveData(tag)
    }

    protected open fun addAdditionalSaveData(tag: CompoundTag) {}
    protected open fun readAdditionalSaveData(tag: CompoundTag) {}
}

/**
 * Has a null type here; the game's item entities carry the item entity type.
 */
class ItemEntity(level: Level, x: Double, y: Double, z: Double, var item: ItemStack) : Entity(null, level) {
    init { setPos(x, y, z) }
}

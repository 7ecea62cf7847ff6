// Stand-in for Minecraft: Vec3.
package net.minecraft.world.phys

import net.minecraft.core.BlockPos

data class Vec3(val x: Double, val y: Double, val z: Double) {
    fun add(dx: Double, dy: Double, dz: Double) = Vec3(x + dx, y + dy, z + dz)
    fun add(other: Vec3) = add(other.x, other.y, other.z)
    fun lerp(to: Vec3, t: Double) = Vec3(x + (to.x - x) * t, y + (to.y - y) * t, z + (to.z - z) * t)

    companion object {
        val ZERO = Vec3(0.0, 0.0, 0.0)
        fun atCenterOf(pos: BlockPos) = Vec3(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
        fun atBottomCenterOf(pos: BlockPos) = Vec3(pos.x + 0.5, pos.y.toDouble(), pos.z + 0.5)
    }
}

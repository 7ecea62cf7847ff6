/*
 * Where a destroyer holds station: a dimension and a point under it. Strikes reach the ground
 * within a radius of that point, measured across the ground.
 */
package com.example.sbwhelldiver.stratagem

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.phys.Vec3
import kotlin.math.hypot

data class DestroyerAnchor(val dimension: String, val point: Vec3) {
    fun covers(dimension: String, point: Vec3, radius: Double) =
        dimension == this.dimension && hypot(point.x - this.point.x, point.z - this.point.z) <= radius

    fun save() = CompoundTag().apply {
        putString("Dimension", dimension)
        putDouble("X", point.x)
        putDouble("Y", point.y)
        putDouble("Z", point.z)
    }

    companion object {
        fun load(tag: CompoundTag) = DestroyerAnchor(tag.getString("Dimension"), Vec3(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z")))
    }
}

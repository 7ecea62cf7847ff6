// Stand-in for Minecraft: block positions, directions and registries.
package net.minecraft.core

import net.minecraft.resources.ResourceLocation

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    fun offset(dx: Int, dy: Int, dz: Int) = BlockPos(x + dx, y + dy, z + dz)
    fun offset(other: BlockPos) = offset(other.x, other.y, other.z)
    fun relative(direction: Direction, distance: Int = 1) =
        offset(direction.stepX * distance, direction.stepY * distance, direction.stepZ * distance)
    fun above() = offset(0, 1, 0)
    /** Packs x and z into 26 bits each and y into 12, as the game does. */
    fun asLong() = ((x.toLong() and 0x3FFFFFF) shl 38) or ((z.toLong() and 0x3FFFFFF) shl 12) or (y.toLong() and 0xFFF)

    companion object {
        val ZERO = BlockPos(0, 0, 0)
        fun of(packed: Long) = BlockPos((packed shr 38).toInt(), (packed shl 52 shr 52).toInt(), (packed shl 26 shr 38).toInt())
    }
}

enum class Direction(val stepX: Int, val stepY: Int, val stepZ: Int, private val data2d: Int) {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    fun get2DDataValue() = data2d
    /**
     * UP and DOWN give SOUTH here; the game throws for vertical directions.
     */
    val clockWise get() = from2DDataValue(data2d + 1)
    val counterClockWise get() = from2DDataValue(data2d + 3)
    val opposite get() = if (data2d < 0) (if (this == UP) DOWN else UP) else from2DDataValue(data2d + 2)

    companion object {
        // Negatives wrap with floorMod here, so -1 gives EAST; the game takes the absolute
        // remainder, giving WEST.
        fun from2DDataValue(value: Int) = entries.first { it.data2d == Math.floorMod(value, 4) }
    }
}

/** One registry: ids in registration order, and the id of each value. */
class Registry<T>(val name: String) {
    val entries = LinkedHashMap<ResourceLocation, T>()
    fun register(id: ResourceLocation, value: T): T {
        check(entries.putIfAbsent(id, value) == null) { "$id is already registered in $name" }
        return value
    }
    fun get(id: ResourceLocation) = entries[id]
    fun getKey(value: Any?) = entries.entries.firstOrNull { it.value === value }?.key
}

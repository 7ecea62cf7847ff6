// Stand-in for Minecraft: a level of blocks, block entities and entities, with its game time.
package net.minecraft.world.level

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

open class Level(private val dimension: ResourceKey<Level>, val isClientSide: Boolean) {
    var gameTime = 0L
    val entities = mutableListOf<Entity>()
    private val blocks = HashMap<BlockPos, BlockState>()
    private val blockEntities = HashMap<BlockPos, BlockEntity>()

    fun dimension() = dimension
    fun addFreshEntity(entity: Entity) = entities.add(entity)
    fun getBlockState(pos: BlockPos) = blocks[pos] ?: Blocks.AIR.defaultBlockState()
    fun getBlockEntity(pos: BlockPos) = blockEntities[pos]

    /** Sets the block and gives it a new block entity where its block makes one. */
    fun setBlock(pos: BlockPos, state: BlockState): Boolean {
        blocks[pos] = state
        blockEntities.remove(pos)
        (state.block as? EntityBlock)?.newBlockEntity(pos, state)?.let { it.level = this; blockEntities[pos] = it }
        return true
    }

    companion object {
        val OVERWORLD = ResourceKey<Level>(ResourceLocation.withDefaultNamespace("overworld"))
        val NETHER = ResourceKey<Level>(ResourceLocation.withDefaultNamespace("the_nether"))
    }
}

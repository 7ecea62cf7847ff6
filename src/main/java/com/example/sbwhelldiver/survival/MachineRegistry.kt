/*
 * Block-entity types of the survival blocks, and the client tick that the client side hands in.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.init.ModBlocks
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.entity.BlockEntityType
import net.neoforged.neoforge.registries.DeferredRegister

object MachineRegistry {
    val BLOCK_ENTITIES: DeferredRegister<BlockEntityType<*>> = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "sbw_helldiver")

    /**
     * Each supplier runs only when the register fires, so the block from ModBlocks is looked up
     * then.
     */
    val MACHINE = BLOCK_ENTITIES.register("sample_machine") { BlockEntityType(::SampleMachineBlockEntity, ModBlocks.SAMPLE_MACHINE.get()) }
    val TACTICAL_TERMINAL = BLOCK_ENTITIES.register("tactical_terminal") { BlockEntityType(::TacticalTerminalBlockEntity, ModBlocks.TACTICAL_TERMINAL.get()) }

    /**
     * Until setClientTick is called this does nothing, so client ticks of a machine have no
     * effect; only setClientTick can replace it, and each call replaces the last.
     */
    var clientTick: (SampleMachineBlockEntity) -> Unit = {}
        private set

    fun setClientTick(tick: (SampleMachineBlockEntity) -> Unit) { clientTick = tick }
}

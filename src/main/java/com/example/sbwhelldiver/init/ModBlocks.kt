/*
 * The mod's blocks: the sentry fire, the sample machine that sample block entities belong to, and
 * the tactical terminal.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.survival.SampleMachineBlock
import com.example.sbwhelldiver.survival.TacticalTerminalBlock
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.Block
import net.neoforged.neoforge.registries.DeferredRegister

object ModBlocks {
    val BLOCKS: DeferredRegister<Block> = DeferredRegister.create(Registries.BLOCK, "sbw_helldiver")

    val SENTRY_FIRE = BLOCKS.register("sentry_fire") { Block() }
    val SAMPLE_MACHINE = BLOCKS.register("sample_machine") { SampleMachineBlock() }
    val TACTICAL_TERMINAL = BLOCKS.register("tactical_terminal") { TacticalTerminalBlock() }
}

/*
 * Registers Ponder tutorial scenes for the deployable machines, the tactical terminal and the
 * sample container, and scripts each one tick by tick. Each scene function stages blocks and
 * entities through the SceneBuilder world. It pairs keyframed captions with TerminalCard overlays
 * and advances time with idle calls, so the order of calls is the timeline. Entities are animated
 * once per idle tick, either by moving them with place or by rewriting their saved NBT with
 * editEntity. Each card gets its own age in ticks and draws through the small text, label, stack,
 * icon and drawArrows helpers.
 */
package com.example.sbwhelldiver.client.ponder

import com.example.sbwhelldiver.client.ArrowGlyph
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.survival.MachineContainerEntity
import com.example.sbwhelldiver.survival.MachineDeployment
import com.example.sbwhelldiver.survival.MachineLayout
import com.example.sbwhelldiver.survival.SampleMachineBlockEntity
import com.example.sbwhelldiver.survival.TacticalTerminalBlock
import com.example.sbwhelldiver.survival.TacticalTerminalHold
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import net.createmod.catnip.math.Pointing
import net.createmod.ponder.api.PonderPalette
import net.createmod.ponder.api.element.PonderOverlayElement
import net.createmod.ponder.api.registration.PonderPlugin
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper
import net.createmod.ponder.api.scene.SceneBuilder
import net.createmod.ponder.api.scene.SceneBuildingUtil
import net.createmod.ponder.foundation.PonderIndex
import net.createmod.ponder.foundation.PonderScene
import net.createmod.ponder.foundation.ui.PonderUI
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.phys.Vec3

object HelldiverPonder : PonderPlugin {
    /**
     * Shared anchor for machineScene and tacticalScene: root is (4, 1, 4), facing is north, and
     * center is root's bottom centre, (4.5, 1.0, 4.5). Port offsets are rotated by facing around
     * root.
     */
    private val root = BlockPos(4, 1, 4)
    private val facing = Direction.NORTH
    private val center = Vec3.atBottomCenterOf(root)

    /**
     * Hands this singleton to PonderIndex as a plugin, and Ponder then calls getModId and
     * registerScenes on it.
     */
    fun register() = PonderIndex.addPlugin(this)

    override fun getModId() = "sbw_helldiver"

    override fun registerScenes(helper: PonderSceneRegistrationHelper<ResourceLocation>) {
        // Each machine gets two storyboards that share the schematic path survival/<id>: one under
        // the beacon item's id and one under the machine's container id. The beacon item therefore
        // collects one scene per MachineDeployment entry, and the lambda captures machine so the
        // shared machineScene knows which one to stage.
        MachineDeployment.entries.forEach { machine ->
            val scene = { b: SceneBuilder, u: SceneBuildingUtil -> machineScene(b, u, machine) }
            helper.addStoryBoard(id("stratagem_beacon"), "survival/${machine.id}", scene)
            helper.addStoryBoard(id("${machine.id}_container"), "survival/${machine.id}", scene)
        }
        helper.addStoryBoard(id("tactical_terminal"), "survival/tactical_terminal", ::tacticalScene)
        helper.addStoryBoard(id("sample_container"), "survival/sample_container", ::sampleScene)
    }

    /**
     * Four steps: a floating sample bag and its storage card, sneak-use auto deposit, binding the
     * bag to a machine that then produces samples, and spending samples at the tactical terminal.
     */
    private fun sampleScene(scene: SceneBuilder, util: SceneBuildingUtil) {
        val world = scene.world()
        val bag = ItemStack(ModItems.SAMPLE_CONTAINER.get())
        val bagPosition = Vec3(2.5, 2.0, 2.5)
        val machine = BlockPos(3, 1, 5)
        val terminal = BlockPos(6, 1, 4)
        scene.title("sample_container", Component.translatable("item.sbw_helldiver.sample_container").string)
        scene.configureBasePlate(0, 0, 9)
        scene.scaleSceneView(0.8f)
        scene.showBasePlate()
        val sampleBag = world.createItemEntity(bagPosition, Vec3.ZERO, bag)
        // Gravity is switched off and the entity is pinned with place, so the item hangs at
        // bagPosition instead of dropping onto the plate.
        world.modifyEntity(sampleBag) {
            it.noGravity = true
            place(it, bagPosition)
        }
        scene.idle(15)
        caption(scene, bagPosition, 100)
        scene.overlay().showControls(bagPosition, Pointing.DOWN, 80).rightClick().withItem(bag)
        card(scene, 100) { g, x, y, age ->
            text(g, "sample_storage", x + 6, y + 3)
            // Three rows, 14 px apart: common, rare and super samples, each icon drawn at 0.75
            // scale inside its own push/pop so the scale does not leak into the labels.
            repeat(3) { row ->
                val rowY = y + 13 + row * 14
                g.pose().pushPose()
                g.pose().translate((x + 6).toFloat(), rowY.toFloat(), 0f)
                g.pose().scale(0.75f, 0.75f, 1f)
                stack(g, ItemStack(when (row) {
                    0 -> ModItems.COMMON_SAMPLE.get()
                    1 -> ModItems.RARE_SAMPLE.get()
                    else -> ModItems.SUPER_SAMPLE.get()
                }), 0, 0)
                g.pose().popPose()
                // Only the common row changes. It shows 0, becomes 64 at age 35 after the deposit
                // button lights during 25..40, then 63 at age 70 after the take-one button lights
                // during 60..75. The other rows stay at 0.
                val count = when {
                    row != 0 -> 0
                    age < 35f -> 0
                    age < 70f -> 64
                    else -> 63
                }
                label(g, Component.literal(count.toString()), x + 22, rowY + 2)
                listOf("sample_deposit", "sample_take_one", "sample_take_stack").forEachIndexed { column, key ->
                    val left = x + 54 + column * 39
                    val active = row == 0 && when (column) {
                        0 -> age in 25f..40f
                        1 -> age in 60f..75f
                        else -> false
                    }
                    g.fill(left, rowY, left + 37, rowY + 12, if (active) 0xFF927B29.toInt() else 0xFF28414C.toInt())
                    text(g, key, left + 2, rowY + 2)
                }
            }
        }
        scene.idle(100)
        caption(scene, bagPosition, 95)
        scene.overlay().showControls(bagPosition, Pointing.DOWN, 65).rightClick().whileSneaking().withItem(bag)
        card(scene, 95) { g, x, y, age ->
            text(g, "sample_auto", x + 8, y + 8)
            stack(g, ItemStack(ModItems.COMMON_SAMPLE.get(), 5), x + 10, y + 28)
            label(g, Component.literal("→"), x + 42, y + 32)
            stack(g, bag, x + 62, y + 26)
            // The count goes from 63 to 68 at age 45, matching the five common samples that
            // moveItem carries in below.
            label(g, Component.literal(if (age < 45f) "63" else "68"), x + 88, y + 32)
        }
        // moveItem idles 21 ticks itself, so with the 74 below this step lasts 95 ticks, the
        // length of its caption and card.
        moveItem(scene, ItemStack(ModItems.COMMON_SAMPLE.get(), 5), BlockPos(1, 1, 2), BlockPos(2, 1, 2))
        scene.idle(74)

        val machineSection = util.select().position(machine)
        world.showSection(machineSection, Direction.DOWN)
        caption(scene, Vec3.atCenterOf(machine), 100)
        scene.overlay().showControls(Vec3.atCenterOf(machine).add(0.0, 0.5, -1.0), Pointing.DOWN, 80)
            .rightClick().whileSneaking().withItem(bag)
        // The outline key and the 100-tick duration match the caption, so the machine is
        // highlighted for the whole binding step.
        scene.overlay().showOutline(PonderPalette.GREEN, "sample_binding", machineSection, 100)
        card(scene, 100) { g, x, y, _ ->
            icon(g, MachineDeployment.BIOPROCESSOR, x + 8, y + 8)
            icon(g, MachineDeployment.REFINERY, x + 36, y + 8)
            label(g, Component.literal("→"), x + 70, y + 15)
            stack(g, bag, x + 92, y + 10)
            text(g, "sample_bound", x + 8, y + 39)
        }
        scene.idle(100)

        caption(scene, bagPosition, 110)
        // 71 frames: WorkTicks counts 0..70 and Working is true for the first 70 only, so the last
        // frame leaves the machine idle. Together with moveItem's 21 ticks and the idle of 19, the
        // step runs 111 ticks.
        repeat(71) { tick ->
            world.modifyBlockEntityNBT(machineSection, SampleMachineBlockEntity::class.java) {
                it.putBoolean("Working", tick < 70)
                it.putLong("WorkTicks", tick.toLong())
            }
            scene.idle(1)
        }
        moveItem(scene, ItemStack(ModItems.COMMON_SAMPLE.get(), 5), machine, BlockPos(2, 1, 2))
        scene.idle(19)

        world.hideSection(machineSection, Direction.DOWN)
        // Reveals the four blocks of the terminal, each located by TacticalTerminalBlock.position
        // from terminal, facing and part index 0..3.
        repeat(4) {
            world.showSection(util.select().position(TacticalTerminalBlock.position(terminal, facing, it)),
                Direction.DOWN)
        }
        caption(scene, Vec3.atCenterOf(terminal), 125)
        scene.overlay().showControls(Vec3.atCenterOf(terminal).add(0.5, 0.5, -0.5), Pointing.DOWN, 70)
            .rightClick()
        card(scene, 125) { g, x, y, age ->
            val progress = TacticalTerminalHold.maskProgress((age - 30).toDouble())
            val complete = (age - 30).toDouble() >= TacticalTerminalHold.TICKS
            g.fill(x + 5, y + 5, x + 169, y + 28, 0xFF284654.toInt())
            g.fill(x + 5, y + 5, x + 5 + (164 * progress).toInt(), y + 28, 0xFFF2F0DD.toInt())
            // Once the light fill passes 0.85 of the bar, the text turns dark so it stays readable
            // on the filled area.
            text(g, if (complete) "purchase_complete" else "destroyer_refill", x + 10, y + 12,
                color = if (progress > 0.85) 0xFF17262C.toInt() else 0xFFF2F0DD.toInt())
            stack(g, bag, x + 8, y + 34)
            text(g, "sample_terminal", x + 32, y + 39)
        }
        scene.idle(125)
        scene.markAsFinished()
    }

    /**
     * Follows one machine from the beacon call through the container drop, unpacking, one
     * processing cycle and pickup. The beacon and container entities are driven by writing their
     * Phase, Start and related NBT keys once per idled tick.
     */
    private fun machineScene(scene: SceneBuilder, util: SceneBuildingUtil, machine: MachineDeployment) {
        val world = scene.world()
        scene.title("${machine.id}_deployment", Component.translatable(machine.translation).string)
        scene.configureBasePlate(0, 0, 9)
        // REFINERY is drawn at 0.61 scale and every other machine at 0.75.
        scene.scaleSceneView(if (machine == MachineDeployment.REFINERY) 0.61f else 0.75f)
        scene.showBasePlate()
        scene.idle(12)

        scene.overlay().showControls(center.add(0.0, 0.8, 0.0), Pointing.DOWN, 62)
            .rightClick().withItem(ItemStack(ModItems.BEACON.get()))
        caption(scene, center, 65)
        card(scene, 65) { g, x, y, age ->
            text(g, "call_command", x + 10, y + 9)
            drawArrows(g, MachineDeployment.callCode, x + 10, y + 23, age)
        }
        scene.idle(65)

        // checkNotNull throws if the entity type returns null. The beacon starts 7 blocks above
        // center, the same height descent begins from.
        val beacon = world.createEntity {
            checkNotNull(ModEntities.EQUIPMENT_BEACON.get().create(it)).also { entity ->
                place(entity, center.add(0.0, 7.0, 0.0))
            }
        }
        scene.addKeyframe()
        // Ticks 1..20 of descent bring the beacon from 6.65 blocks above the ground down to 0.
        for (tick in 1..20) {
            world.modifyEntity(beacon) { place(it, center.add(0.0, descent(tick, 20), 0.0)) }
            scene.idle(1)
        }
        // 44 frames in Phase 1, with Start backdated by the frame count so that each frame the
        // saved start lies one more game tick in the past.
        for (tick in 0..43) {
            world.modifyEntity(beacon) { entity ->
                entity.editEntity {
                    it.putInt("Phase", 1)
                    it.putInt("Machine", -1)
                    it.putLong("Start", entity.level().gameTime - tick)
                    it.putDouble("Ground", center.y)
                }
            }
            scene.idle(1)
        }
        world.modifyEntity(beacon) { entity ->
            entity.editEntity {
                it.putInt("Phase", 2)
                it.putInt("Machine", -1)
                it.putLong("Start", entity.level().gameTime)
                it.putDouble("Ground", center.y)
            }
        }
        // Phase 2 is written once and then left alone while the menu step plays.
        caption(scene, center.add(0.0, 2.0, 0.0), 63)
        scene.overlay().showControls(center.add(0.0, 1.6, 0.65), Pointing.DOWN, 43).rightClick()
        // Waits 48 of the caption's 63 ticks so the selection card opens while the caption is
        // still showing.
        scene.idle(48)
        card(scene, 89) { g, x, y, age ->
            MachineDeployment.entries.forEachIndexed { index, item ->
                val rowY = y + 5 + index * 26
                // The chosen machine's row is highlighted from age 13. Rows are 26 px apart.
                if (item == machine && age >= 13f) g.fill(x + 4, rowY, x + 170, rowY + 25, 0xFF234450.toInt())
                icon(g, item, x + 7, rowY + 2)
                label(g, Component.translatable(item.translation), x + 32, rowY + 3)
                // The chosen row's arrows run on age minus 18, so its first arrow lights at age 24
                // and the next every 6 ticks. Other rows pass -1 and stay unlit.
                drawArrows(g, item.code, x + 32, rowY + 13, if (item == machine) age - 18f else -1f)
            }
        }
        scene.idle(89)

        caption(scene, center, 88)
        card(scene, 111) { g, x, y, age ->
            icon(g, machine, x + 6, y + 5)
            label(g, Component.translatable(machine.translation), x + 32, y + 10)
            machine.materials.forEachIndexed { index, material ->
                stack(g, ItemStack(material.item, material.count), x + 8 + index * 26, y + 24)
            }
            // Six arrows with code 1, lit one every 6 ticks starting at age 34 (28 + 6).
            drawArrows(g, List(6) { 1 }, x + 8, y + 44, age - 28f)
        }
        scene.idle(111)

        caption(scene, center, 78)
        card(scene, 78) { g, x, y, age ->
            icon(g, machine, x + 8, y + 9)
            text(g, "arrival_time", x + 36, y + 16,
                (10 - (age.toInt() * 10 / 78)).coerceAtLeast(1))
        }
        // 54 ticks here plus the 24 frames below make up the card's 78 ticks.
        scene.idle(54)
        for (tick in 0..23) {
            world.modifyEntity(beacon) { entity ->
                entity.editEntity {
                    it.putInt("Phase", 3)
                    it.putInt("Machine", machine.ordinal)
                    // Start moves back tick * 60 / 23 ticks per frame in integer maths, so 24
                    // frames cover 60 game ticks. For example, frame 10 goes back 600 / 23 = 26.
                    it.putLong("Start", entity.level().gameTime - tick * 60L / 23)
                    it.putDouble("Ground", center.y)
                }
            }
            scene.idle(1)
        }
        // The beacon is removed before the container is created, so the two never appear together.
        world.modifyEntity(beacon) { it.discard() }

        val container = world.createEntity {
            checkNotNull(ModEntities.MACHINE_CONTAINER.get().create(it)).also { entity ->
                entity.configure(machine, root, facing, CompoundTag(), false, it.gameTime)
                place(entity, center.add(0.0, 7.0, 0.0))
                entity.sampleClientFlight()
            }
        }
        // age runs from 1 to 24, so the last frame lands the container exactly on center, where
        // descent returns 0.
        repeat(24) { tick ->
            val age = tick + 1
            world.modifyEntity(container) {
                place(it, center.add(0.0, descent(age, 24), 0.0))
                (it as MachineContainerEntity).sampleClientFlight()
            }
            scene.idle(1)
        }
        val crowbar = ItemStack(com.atsuishio.superbwarfare.init.ModItems.CROWBAR.get())
        caption(scene, center.add(0.0, 1.0, 0.0), 55)
        scene.overlay().showControls(center.add(0.0, 1.25, 0.0), Pointing.DOWN, 55).rightClick().withItem(crowbar)
        scene.idle(55)

        val machineSection = util.select().position(root)
        world.showSection(machineSection, Direction.DOWN)
        // The machine section is revealed before the container's Phase 2 frames begin, and Start
        // is backdated by age for 40 frames before the container is discarded.
        repeat(40) { age ->
            world.modifyEntity(container) { entity ->
                entity.editEntity {
                    it.putInt("Kind", machine.ordinal)
                    it.putInt("Facing", facing.get2DDataValue())
                    it.putInt("Phase", 2)
                    it.putLong("Root", root.asLong())
                    it.putLong("Start", entity.level().gameTime - age)
                }
            }
            scene.idle(1)
        }
        world.modifyEntity(container) { it.discard() }

        // Port block positions come from each port's layout offset, rotated to facing and added to
        // root.
        val input = port(machine, MachineLayout.Port.INPUT)
        val output = port(machine, MachineLayout.Port.OUTPUT)
        val energy = port(machine, MachineLayout.Port.ENERGY)
        // A bioprocessor takes 5 rotten flesh and yields 5 common samples. Any other machine takes
        // 5 raw iron and yields 6.
        val rawStack = ItemStack(
            if (machine == MachineDeployment.BIOPROCESSOR) Items.ROTTEN_FLESH else Items.RAW_IRON, 5)
        val sampleStack = ItemStack(ModItems.COMMON_SAMPLE.get(),
            if (machine == MachineDeployment.BIOPROCESSOR) 5 else 6)
        // The feeding block and the receiving block are each one block beyond their port along
        // facing.
        val source = input.relative(facing)
        val sink = output.relative(facing)

        scene.overlay().showOutline(PonderPalette.GREEN, MachineLayout.Port.ENERGY,
            util.select().position(energy), 65)
        caption(scene, Vec3.atCenterOf(energy), 65)
        scene.idle(65)

        world.showSection(util.select().position(source), Direction.DOWN)
        scene.overlay().showOutline(PonderPalette.INPUT, MachineLayout.Port.INPUT,
            util.select().position(input), 61)
        caption(scene, Vec3.atCenterOf(input), 61)
        scene.idle(38)
        moveItem(scene, rawStack, source, input)
        caption(scene, center, 100)
        // 101 frames: WorkTicks climbs 0..100 and Working turns false on the last frame, leaving
        // the machine shown idle.
        repeat(101) { tick ->
            world.modifyBlockEntityNBT(machineSection, SampleMachineBlockEntity::class.java) {
                it.putLong("WorkTicks", tick.toLong())
                it.putBoolean("Working", tick < 100)
            }
            scene.idle(1)
        }

        // The source block leaves upward as the sink appears, so only the active side's helper
        // block is shown.
        world.hideSection(util.select().position(source), Direction.UP)
        world.showSection(util.select().position(sink), Direction.DOWN)
        scene.overlay().showOutline(PonderPalette.OUTPUT, MachineLayout.Port.OUTPUT,
            util.select().position(output), 65)
        caption(scene, Vec3.atCenterOf(output), 65)
        // moveItem's 21 ticks plus the idle of 43 roughly cover the 65-tick output caption.
        moveItem(scene, sampleStack, output, sink)
        scene.idle(43)

        caption(scene, center, 70)
        scene.overlay().showControls(center.add(0.0, 1.0, 1.0), Pointing.DOWN, 55).rightClick()
            .whileSneaking().withItem(crowbar)
        scene.idle(44)
        // The built machine is hidden and a container item is dropped in its place, showing the
        // machine packed back up.
        world.hideSection(machineSection, Direction.DOWN)
        world.createItemEntity(center.add(0.0, 0.25, 0.0), Vec3.ZERO, ItemStack(
            if (machine == MachineDeployment.BIOPROCESSOR) ModItems.BIOPROCESSOR_CONTAINER.get()
            else ModItems.REFINERY_CONTAINER.get()))
        scene.idle(26)
        scene.markAsFinished()
    }

    /**
     * Shows the terminal, a card that cycles through four category tabs, and a hold-to-buy bar for
     * the destroyer refill offer.
     */
    private fun tacticalScene(scene: SceneBuilder, util: SceneBuildingUtil) {
        val world = scene.world()
        scene.title("tactical_terminal", localized("tactical_title").string)
        scene.configureBasePlate(0, 0, 9)
        scene.showBasePlate()
        // Reveals the terminal's four parts around root, using the same positioning call that
        // sampleScene uses.
        repeat(4) { part ->
            val position = TacticalTerminalBlock.position(root, facing, part)
            world.showSection(util.select().position(position), Direction.DOWN)
        }
        scene.idle(20)
        caption(scene, center, 63)
        scene.overlay().showControls(center.add(0.5, 1.25, -0.45), Pointing.DOWN, 55).rightClick()
        scene.idle(63)

        val common = ModItems.COMMON_SAMPLE.get()
        val rare = ModItems.RARE_SAMPLE.get()
        val destroyer = TacticalTerminalOffers.destroyerCall
        caption(scene, center, 88)
        card(scene, 112) { g, x, y, age ->
            text(g, "tactical_title", x + 8, y + 6)
            listOf("orbital", "eagle", "sentry", "defense").forEachIndexed { index, key ->
                val column = index % 2
                val row = index / 2
                val left = x + 6 + column * 82
                val top = y + 20 + row * 17
                g.fill(left, top, left + 78, top + 15,
                    if (index == (age / 15).toInt() % 4) 0xFF326075.toInt() else 0xFF182E39.toInt())
                text(g, key, left + 4, top + 4)
            }
        }
        scene.idle(112)

        caption(scene, center, 82)
        card(scene, 108) { g, x, y, age ->
            val progress = TacticalTerminalHold.maskProgress((age - 25).toDouble())
            val complete = (age - 25).toDouble() >= TacticalTerminalHold.TICKS
            g.fill(x + 5, y + 5, x + 169, y + 29, 0xFF284654.toInt())
            g.fill(x + 5, y + 5, x + 5 + (164 * progress).toInt(), y + 29, 0xFFF2F0DD.toInt())
            text(g, if (complete) "purchase_complete" else "destroyer_refill", x + 11, y + 13,
                color = if (progress > 0.85) 0xFF17262C.toInt() else 0xFFF2F0DD.toInt())
            // The cost stacks show destroyerCall's common and rare counts, which the decorations
            // render as stack sizes.
            stack(g, ItemStack(common, destroyer.common), x + 10, y + 35)
            stack(g, ItemStack(rare, destroyer.rare), x + 36, y + 35)
        }
        scene.idle(108)
        scene.markAsFinished()
    }

    /**
     * Creates the item entity and blocks the scene for 21 ticks while moving it, then discards it.
     * Callers' idle times add to those 21 ticks.
     */
    private fun moveItem(scene: SceneBuilder, stack: ItemStack, from: BlockPos, to: BlockPos) {
        val start = Vec3.atCenterOf(from).add(0.0, 0.65, 0.0)
        val end = Vec3.atCenterOf(to).add(0.0, 0.35, 0.0)
        val item = scene.world().createItemEntity(start, Vec3.ZERO, stack)
        // tick / 20.0 runs 0.0..1.0 over 21 frames, so the first frame is exactly at start and the
        // last exactly at end. The start is 0.65 above from's centre and the end 0.35 above to's
        // centre. Velocity is cleared each frame so the entity does not drift between placements.
        repeat(21) { tick ->
            scene.world().modifyEntity(item) {
                it.noGravity = true
                it.deltaMovement = Vec3.ZERO
                place(it, start.lerp(end, tick / 20.0))
            }
            scene.idle(1)
        }
        scene.world().modifyEntity(item) { it.discard() }
    }

    /**
     * Converts a port's layout offset into a world position relative to root, rotated by facing.
     */
    private fun port(machine: MachineDeployment, port: MachineLayout.Port) =
        root.offset(MachineLayout.rotate(MachineLayout.portOffset(machine, port), facing))

    // Round-trips the entity through NBT so its saved state can be rewritten.
    private fun Entity.editEntity(change: (CompoundTag) -> Unit) {
        // The change lambda edits the saved tag in place, and load re-reads it, so only keys the
        // entity saves and loads have any effect.
        val tag = saveWithoutId(CompoundTag())
        change(tag)
        load(tag)
    }

    private fun place(entity: Entity, position: Vec3) {
        // Previous positions are set to the same point so render interpolation with partialTicks
        // does not slide the entity from its old spot.
        entity.setPos(position.x, position.y, position.z)
        entity.xo = position.x
        entity.yo = position.y
        entity.zo = position.z
    }

    /**
     * Quadratic ease-in to the ground: height = 7 * (1 - tick/duration)^2. For example, tick 10 of
     * 20 gives 7 * 0.25 = 1.75, and tick equal to duration gives 0.
     */
    private fun descent(tick: Int, duration: Int): Double {
        val fraction = 1.0 - tick.toDouble() / duration
        return 7.0 * fraction * fraction
    }

    private fun caption(scene: SceneBuilder, target: Vec3, duration: Int) {
        // Every caption also sets a keyframe, so each caption marks a point the viewer can jump
        // to.
        scene.overlay().showText(duration).text("").pointAt(target).attachKeyFrame()
    }

    private fun card(scene: SceneBuilder, duration: Int, paint: (GuiGraphics, Int, Int, Float) -> Unit) {
        // The instruction records the scene time when it runs, and that time becomes the card's
        // start. A card's age therefore counts from the moment the timeline reaches this call, not
        // from when the scene was built.
        scene.addInstruction {
            it.addElement(TerminalCard(it.currentTime, duration, paint))
        }
    }

    private fun drawArrows(g: GuiGraphics, code: List<Int>, x: Int, y: Int, age: Float) {
        code.forEachIndexed { index, direction ->
            val color = if (age >= 6 * (index + 1)) 0xFFFFDF71.toInt() else 0xFFAEC0C6.toInt()
            ArrowGlyph.forEachPixel(direction) { pixelX, pixelY ->
                val left = x + index * 13 + pixelX
                val top = y + pixelY
                g.fill(left, top, left + 1, top + 1, color)
            }
        }
    }

    private fun stack(g: GuiGraphics, stack: ItemStack, x: Int, y: Int) {
        g.renderItem(stack, x, y)
        // The decoration pass draws the stack count, which is how the cards show amounts such as 5
        // samples.
        g.renderItemDecorations(Minecraft.getInstance().font, stack, x, y)
    }

    private fun icon(g: GuiGraphics, machine: MachineDeployment, x: Int, y: Int) {
        // Scales the whole 128x128 icon texture down into a 20x20 square.
        g.blit(machine.icon, x, y, 20, 20, 0f, 0f, 128, 128, 128, 128)
    }

    private fun text(g: GuiGraphics, key: String, x: Int, y: Int, vararg args: Any,
                     color: Int = 0xFFF2F0DD.toInt()) =
        label(g, localized(key, *args), x, y, color)

    private fun label(g: GuiGraphics, text: Component, x: Int, y: Int, color: Int = 0xFFF2F0DD.toInt()) =
        g.drawString(Minecraft.getInstance().font, text, x, y, color, false)

    private fun localized(key: String, vararg args: Any): MutableComponent =
        Component.translatable("tutorial.sbw_helldiver.$key", *args)

    private fun id(path: String) = ResourceLocation.fromNamespaceAndPath("sbw_helldiver", path)

    /**
     * Overlay panel that draws a fixed 174x58 box near the lower left of the Ponder UI and hands
     * its corner and age to paint. After its duration it stays attached but draws nothing.
     */
    private class TerminalCard(
        private val start: Int,
        private val duration: Int,
        private val paint: (GuiGraphics, Int, Int, Float) -> Unit
    ) : PonderOverlayElement {
        private var shown = true

        override fun isVisible() = shown

        override fun setVisible(visible: Boolean) {
            shown = visible
        }

        override fun render(scene: PonderScene, ui: PonderUI, g: GuiGraphics, partialTicks: Float) {
            // age includes partialTicks so the slide-in and progress bars move smoothly between
            // ticks.
            val age = scene.currentTime - start + partialTicks
            if (age < 0f || age >= duration) return
            // entrance falls from 1 to 0 over the first 6 ticks, pushing the card down up to 6 px.
            // For example, age 3 gives 0.5, an offset of 3 px.
            val entrance = (1f - age / 6f).coerceAtLeast(0f)
            val x = 8
            val y = ui.height - 109 + (6 * entrance).toInt()
            g.pose().pushPose()
            // Lifting the pose to z 250 keeps the panel and its rendered items in front of UI
            // elements drawn at lower depth.
            g.pose().translate(0f, 0f, 250f)
            g.fill(x, y, x + 174, y + 58, 0xFF09151C.toInt())
            g.renderOutline(x, y, 174, 58, 0xFF78949A.toInt())
            paint(g, x, y, age)
            // flush draws the batched fills and items before popPose, while the raised depth still
            // applies.
            g.flush()
            g.pose().popPose()
        }
    }
}

/*
 * Particle types, each drawn by the provider ClientSetup gives it.
 */
package com.example.sbwhelldiver.init

import net.minecraft.core.particles.ParticleType
import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.core.registries.Registries
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * Registers the particle types only; the client side decides how they are drawn.
 */
object ModParticles {
    val PARTICLES: DeferredRegister<ParticleType<*>> = DeferredRegister.create(Registries.PARTICLE_TYPE, "sbw_helldiver")

    /**
     * The three casing types are meant to share one provider class, told apart by its Kind.
     */
    val MACHINE_GUN_CASING = simple("machine_gun_casing")
    val GATLING_CASING = simple("gatling_casing")
    val CANNON_CASING = simple("cannon_casing")
    val HELLPOD_JET = simple("hellpod_jet")
    val GAS_CLOUD = simple("gas_cloud")
    val EMS_CLOUD = simple("ems_cloud")
    val FLAME_STREAM = simple("flame_stream")
    val IGNITION_SMOKE = simple("ignition_smoke")
    val FLAME_SOOT = simple("flame_soot")

    /**
     * The false means these types do not ask to override the client's particle limits.
     */
    private fun simple(name: String) = PARTICLES.register(name) { SimpleParticleType(false) }
}

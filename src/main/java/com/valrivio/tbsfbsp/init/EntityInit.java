/*
 * Declares the mod's entity types through Forge deferred registration. Each constant pairs a
 * registry name with a supplier that builds an EntityType from a constructor reference and
 * MobCategory.MISC. The suppliers do not run when the class loads. They run once ENTITIES is
 * registered on the mod event bus and the entity registry event fires, so calling get() on any
 * RegistryObject here before then fails.
 */
package com.valrivio.tbsfbsp.init;

import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0M10_0B0;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0M10_0B1;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0_0M10_0B0_01;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0_5M10_0B0_01;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0_9M10_0B0_001;
import com.valrivio.tbsfbsp.common.entities.examples.exampleProjectileH0_9M10_0B1;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.FakeFallingBlockEntity;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.XZHitShockWave;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.XZHitShockWaveProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityInit {
    /**
     * The "tbsfbsp" namespace prefixes every name below, so each id becomes tbsfbsp:<name>. A name
     * repeated within this register makes registration fail.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
            ForgeRegistries.ENTITY_TYPES, "tbsfbsp");

    /**
     * Each chain ends in m_20712_ with the same string as its register name, so renaming an entry
     * means changing both strings together.
     */
    public static final RegistryObject<EntityType<XZHitShockWave>> HIT_SHOCK_WAVE =
        ENTITIES.register("hit_shock_wave",() -> EntityType.Builder.<XZHitShockWave>m_20704_(XZHitShockWave::new, MobCategory.MISC)
        .m_20699_(0.1F, 0.1F)
        .m_20712_("hit_shock_wave"));

    /**
     * Unlike every other entry, this chain also calls m_20698_ before m_20712_. Its m_20699_
     * arguments are 1.0F, 0.1F, against 0.1F, 0.1F for the plain shock wave.
     */
    public static final RegistryObject<EntityType<XZHitShockWaveProjectile>> HIT_SHOCK_WAVE_PROJECTILE =
    ENTITIES.register("hit_shock_wave_projectile",() -> EntityType.Builder.<XZHitShockWaveProjectile>m_20704_(XZHitShockWaveProjectile::new, MobCategory.MISC)
        .m_20699_(1.0F, 0.1F)
        .m_20698_()
        .m_20712_("hit_shock_wave_projectile"));
    
    /**
     * Same MISC category and chain shape as the shock wave entries, but with 1.0F for both
     * m_20699_ arguments.
     */
    public static final RegistryObject<EntityType<FakeFallingBlockEntity>> FAKE_FALLING_BLOCK =
    ENTITIES.register("fake_falling_block",() -> EntityType.Builder.<FakeFallingBlockEntity>m_20704_(FakeFallingBlockEntity::new, MobCategory.MISC)
        .m_20699_(1.0F, 1.0F)
        .m_20712_("fake_falling_block"));

   /**
    * The seven example projectile entries share one template: own class, MISC, m_20699_(0.9f,
    * 0.9f), then m_20712_ with the registry name. Several registry names contain dots, as in
    * example_projectile_h0.5m10b0.01.
    */
   public static final RegistryObject<EntityType<exampleProjectileH0_0M10_0B0_01>> exampleProjectileH0_0M10_0B0_01 =
   ENTITIES.register("example_projectile_h0m10b0.01",()->EntityType.Builder.<exampleProjectileH0_0M10_0B0_01>m_20704_(exampleProjectileH0_0M10_0B0_01::new, MobCategory.MISC).
   m_20699_(0.9f, 0.9f).
   m_20712_("example_projectile_h0m10b0.01"));
   
   public static final RegistryObject<EntityType<exampleProjectileH0_5M10_0B0_01>> exampleProjectileH0_5M10_0B0_01 =
   ENTITIES.register("example_projectile_h0.5m10b0.01",()->EntityType.Builder.<exampleProjectileH0_5M10_0B0_01>m_20704_(exampleProjectileH0_5M10_0B0_01::new, MobCategory.MISC).
   m_20699_(0.9f, 0.9f).
   m_20712_("example_projectile_h0.5m10b0.01"));
   
   public static final RegistryObject<EntityType<exampleProjectileH0_9M10_0B0_001>> exampleProjectileH0_9M10_0B0_001 =
   ENTITIES.register("example_projectile_h0.9m10b0.001",()->EntityType.Builder.<exampleProjectileH0_9M10_0B0_001>m_20704_(exampleProjectileH0_9M10_0B0_001::new, MobCategory.MISC).
   m_20699_(0.9f, 0.9f).
   m_20712_("example_projectile_h0.9m10b0.001"));
   
   public static final RegistryObject<EntityType<exampleProjectileH0M10_0B0>> exampleProjectileH0M10_0B0 =
   ENTITIES.register("example_projectile_h0m10b0",()->EntityType.Builder.<exampleProjectileH0M10_0B0>m_20704_(exampleProjectileH0M10_0B0::new,MobCategory.MISC).
    m_20699_(0.9f, 0.9f).
    m_20712_("example_projectile_h0m10b0"));
   public static final RegistryObject<EntityType<exampleProjectileH0M10_0B1>> exampleProjectileH0M10_0B1 =
   ENTITIES.register("example_projectile_h0m10b1",()->EntityType.Builder.<exampleProjectileH0M10_0B1>m_20704_(exampleProjectileH0M10_0B1::new,MobCategory.MISC).
    m_20699_(0.9f, 0.9f).
    m_20712_("example_projectile_h0m10b1"));
    /**
     * To add a type, declare another static field here with a fresh name; DeferredRegister only
     * picks up entries registered before the registry event.
     */
    public static final RegistryObject<EntityType<exampleProjectileH0_9M10_0B1>> exampleProjectileH0_9M10_0B1 =
    ENTITIES.register("example_projectile_h0.9m10b1",()->EntityType.Builder.<exampleProjectileH0_9M10_0B1>m_20704_(exampleProjectileH0_9M10_0B1::new,MobCategory.MISC).
    m_20699_(0.9f, 0.9f).
    m_20712_("example_projectile_h0.9m10b1"));

}

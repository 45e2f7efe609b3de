package com.valrivio.tbsfbsp.common.entities.impact_sim_projectile;

import com.valrivio.tbsfbsp.util.BlockPosHelper;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * <p> Base projectile for Impact based Simulated Projectiles<br>
 * This Projectile class simulates impact by estimating energy dissipation on impact based on some hardness parameters and the blocks encountered. Dependant on this, it will destroy blocks and deal direct damage to the entity that has been hit.
 *     Additionally it also has a crack through mechanic and a deflection mechanic implemented.<br>
 * See {@link ImpactSimulation#crackOnImpact(Vec3, BlockPos, Level, ImpactSimulatedProjectile) crackOnImpact}
 * </p>
 */
public abstract class ImpactSimulatedProjectile extends Projectile
{
    /**
     * Holds per-projectile state that changes on every call (lastDissipatedEnergy, the deflection
     * and sound counters), so one ImpactSimulation should serve exactly one projectile.
     */
    private final ImpactSimulation sim;
    /**
     * Stays null until the first server tick records it; while it is null, no block sweep runs.
     */
    private Vec3 lastTickPos = null;
    /**
     * Set when crackOnImpact changed the velocity. It skips the -0.04 y step once and is then
     * cleared.
     */
    private boolean prevTickHit = false;
    /**
     * The per-call velocity multiplier (1 - drag). For example, drag 0.01 gives 0.99, drag 1.5
     * clamps to 0.0 and drag -0.2 clamps to 1.0.
     */
    private final double dragMultiplier;
    private final double damageFactor;
    private final double knockbackFactor;

    private TagKey<Block> destroyBlacklist;
    private DamageSource damageSourceDirectHit = m_269291_().m_269264_();
    private DamageSource damageSourceIndirectHit = m_269291_().m_269264_();

    /**
     * @param sim An Impact Simulation Object {@link ImpactSimulation ImpactSimulation}
     * @param dragCoefficient How much drag will be applied each tick <br> Values between 0 and 1; higher values mean more drag <br>
     * @param damageFactor How much direct damage is dealt to entities. The damage is damageFactor * mass * speed^2 of this projectile.
     * @param destroyBlacklist A Block Tag Key, that marks Blocks, that cannot be destroyed by this projectile.
     */
    protected ImpactSimulatedProjectile(EntityType<? extends Projectile> entityType, Level level, ImpactSimulation sim, double dragCoefficient, double damageFactor, double knockbackFactor, @Nullable TagKey<Block> destroyBlacklist) {
        super(entityType, level);
        this.sim = sim;
        //Clamp the resulting velocity multiplier to the range 0.0 to 1.0
        this.dragMultiplier = Math.max(0.0,Math.min(1.0,1.0-dragCoefficient));
        this.damageFactor = damageFactor;
        this.knockbackFactor = knockbackFactor;
        this.destroyBlacklist = destroyBlacklist;
    }
    /**
     * This constructor behaves like creating an {@link ImpactSimulation ImpactSimulation} from the given values <br>
     * @param projectileHardness Hardness of the projectile, clamped to 0.001 - 0.999
     * @param projectileMass Mass of the projectile
     * @param projectileBrittleness Brittleness of the projectile, clamped to 0.00001 - 0.999
     * @param dragCoefficient How much drag will be applied each tick <br> Values between 0 and 1; higher values mean more drag <br>
     * @param damageFactor How much direct damage is dealt to entities. The damage is damageFactor * mass * speed^2 of this projectile.
     * @param destroyBlacklist A Block Tag Key, that marks Blocks, that cannot be destroyed by this projectile.
     */
    protected ImpactSimulatedProjectile(EntityType<? extends Projectile> entityType, Level level, double projectileHardness, double projectileMass, double projectileBrittleness, double dragCoefficient, double damageFactor, double knockbackFactor, @Nullable TagKey<Block> destroyBlacklist) {
        super(entityType, level);
        this.damageFactor = damageFactor;
        this.knockbackFactor = knockbackFactor;
        this.destroyBlacklist = destroyBlacklist;

        // Field initializers have already run here, so sim receives the default
        // damageSourceIndirectHit from the field declaration.
        this.sim = new ImpactSimulation(projectileHardness,projectileMass,projectileBrittleness,damageSourceIndirectHit,destroyBlacklist,damageFactor);
        this.dragMultiplier = Math.max(0.0,Math.min(1.0,1.0-dragCoefficient));
    }

    /**
     * @param damageSourceDirectHit damage source playing message when entity is directly hit by this projectile
     * @param damageSourceIndirectHit damage source playing message when entity is hit by block shrapnel
     * @param sim An Impact Simulation Object {@link ImpactSimulation ImpactSimulation}
     * @param dragCoefficient How much drag will be applied each tick <br> Values between 0 and 1; higher values mean more drag <br>
     * @param damageFactor How much direct damage is dealt to entities. The damage is damageFactor * mass * speed^2 of this projectile.
     * @param destroyBlacklist A Block Tag Key, that marks Blocks, that cannot be destroyed by this projectile.
     *
     */
    protected ImpactSimulatedProjectile(EntityType<? extends Projectile> entityType, DamageSource damageSourceDirectHit, DamageSource damageSourceIndirectHit, Level level, ImpactSimulation sim, double dragCoefficient, double damageFactor, double knockbackFactor, @Nullable TagKey<Block> destroyBlacklist) {
        super(entityType, level);
        this.sim = sim;
        //Clamp the resulting velocity multiplier to the range 0.0 to 1.0
        this.dragMultiplier = Math.max(0.0,Math.min(1.0,1.0-dragCoefficient));
        this.damageSourceIndirectHit = damageSourceIndirectHit;
        this.damageSourceDirectHit = damageSourceDirectHit;
        this.damageFactor = damageFactor;
        this.knockbackFactor = knockbackFactor;
        this.destroyBlacklist = destroyBlacklist;
    }

    /**
     *
     * @param damageSourceDirectHit damage source playing message when entity is directly hit by this projectile
     * @param damageSourceIndirectHit damage source playing message when entity is hit by block shrapnel
     * @param projectileHardness Hardness of the projectile, clamped to 0.001 - 0.999
     * @param projectileMass Mass of the projectile
     * @param projectileBrittleness Brittleness of the projectile, clamped to 0.00001 - 0.999
     * @param dragCoefficient How much drag will be applied each tick <br> Values between 0 and 1; higher values mean more drag <br>
     * @param damageFactor How much direct damage is dealt to entities. The damage is damageFactor * mass * speed^2 of this projectile.
     * @param destroyBlacklist A Block Tag Key, that marks Blocks, that cannot be destroyed by this projectile.
     */
    protected ImpactSimulatedProjectile(EntityType<? extends Projectile> entityType,DamageSource damageSourceDirectHit, DamageSource damageSourceIndirectHit, Level level, double projectileHardness, double projectileMass, double projectileBrittleness, double dragCoefficient, double damageFactor, double knockbackFactor, @Nullable TagKey<Block> destroyBlacklist) {
        super(entityType, level);
        //Clamp the resulting velocity multiplier to the range 0.0 to 1.0
        this.dragMultiplier = Math.max(0.0,Math.min(1.0,1.0-dragCoefficient));
        this.damageSourceIndirectHit = damageSourceIndirectHit;
        this.damageSourceDirectHit = damageSourceDirectHit;
        this.damageFactor = damageFactor;
        this.knockbackFactor = knockbackFactor;
        this.destroyBlacklist = destroyBlacklist;

        // Must stay after the damage sources are assigned, or sim would get the default indirect
        // source instead of the one passed in.
        this.sim = new ImpactSimulation(projectileHardness,projectileMass,projectileBrittleness,damageSourceIndirectHit,destroyBlacklist,damageFactor);
    }

    @Override
    public void m_8119_() {
        //Check for collision with BlockPos we passed
        if(!m_9236_().m_5776_()) {
            if(lastTickPos != null) {
                Vec3 velocity = m_20184_();
                // Every block position between the last recorded position and the current one is
                // fed through crackOnImpact in order, so each later block sees the velocity left
                // by the earlier ones.
                for(BlockPos p: BlockPosHelper.getAllBlockPosBetween(BlockPos.m_274446_(lastTickPos),BlockPos.m_274446_(m_20182_()))) {
                    Vec3 newVelo = sim.crackOnImpact(velocity, p, m_9236_(), this);
                    // A null result means the projectile has no energy left. It is discarded, and
                    // the method returns before moving and before super.m_8119_().
                    if(newVelo == null) {
                        this.m_146870_();
                        return;
                    }
                    // An unchanged vector, as returned for blocks with resistance <= 0, does not
                    // count as a hit.
                    if(!newVelo.equals(velocity)) {
                        prevTickHit = true;
                        m_20256_(newVelo);
                        //Recalculate velocity so that the next impact is based on the velocity after this one
                        velocity = m_20184_();
                    }
                }
            }
            // The -0.04 y step is applied only when m_20068_() is false and no block changed the
            // velocity in this call.
            if(!this.m_20068_() && !prevTickHit) {
                m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
            } else {
                prevTickHit = false;
            }
            // Searches along the coming move, from the current position to the current position
            // plus velocity.
            EntityHitResult entityhitresult = this.findHitEntity(this.m_20182_(),this.m_20182_().m_82549_(this.m_20184_()));
            if(entityhitresult != null) {
                this.m_6532_(entityhitresult);
            }
            // Recorded before the move below, so the next sweep covers exactly the distance moved.
            lastTickPos = this.m_20182_();
        }
        // Drag applies on both sides on every call, before moving. For example, speed 2.0 with a
        // multiplier of 0.99 moves 1.98.
        this.m_20256_(this.m_20184_().m_82490_(dragMultiplier));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        super.m_8119_();
    }

    @Override
    public void m_6478_(MoverType pType, Vec3 velocityVec) {
        // With f_19794_ set, the position is shifted directly and m_20101_ is not called.
        if (this.f_19794_) {
            this.m_6034_(this.m_20185_() + velocityVec.f_82479_, this.m_20186_() + velocityVec.f_82480_, this.m_20189_() + velocityVec.f_82481_);
        } else {
            this.m_9236_().m_46473_().m_6180_("move");
            double d0 = velocityVec.m_82556_();
            // Compares the squared length, so moves shorter than about 3.2E-4 leave the position
            // untouched.
            if (d0 > 1.0E-7) {
                this.m_6034_(this.m_20185_() + velocityVec.f_82479_, this.m_20186_() + velocityVec.f_82480_, this.m_20189_() + velocityVec.f_82481_);
                this.m_20101_();
            }

            this.m_9236_().m_46473_().m_7238_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Damage is damageFactor * mass * speed^2, using the velocity before this call's drag. For
        // example, factor 0.5, mass 2 and speed 3 deal 9.
        result.m_82443_().m_6469_(damageSourceDirectHit,(float)(damageFactor * sim.getMass() * Math.pow(m_20184_().m_82553_(),2)));
        if(result.m_82443_() instanceof LivingEntity living) {
            // Knockback strength has the same form with knockbackFactor; its direction comes from
            // the x and z velocity components only. m_147240_ pushes away from the direction it is
            // given, so the reversed velocity pushes the target along the flight path.
            living.m_147240_(knockbackFactor*sim.getMass() * Math.pow(m_20184_().m_82553_(),2),-m_20184_().f_82479_,-m_20184_().f_82481_);
        }
        super.m_5790_(result);
    }

    protected EntityHitResult findHitEntity(Vec3 pos, Vec3 moveTo) {
        // The search box is swept along the velocity and grown by 1 on every side.
        return ProjectileUtil.m_37304_(this.m_9236_(),this,pos,moveTo,this.m_20191_().m_82369_(m_20184_()).m_82400_(1.0),this::m_5603_);
    }

    /**
     * Empty hook for subclasses, called from ImpactSimulation. It fires at most once per more than
     * 10 solid-block calls.
     */
    protected void playImpactSound(Block block) {

    }

    /**
     * Empty hook for subclasses, called each time a breach is predicted.
     */
    protected void playCrackThroughSound(Block block) {

    }

    /**
     * Empty hook for subclasses, passed to every FakeFallingBlockEntity spawned as spray.
     */
    protected void playBlockSpraySound(Block block) {

    }
}

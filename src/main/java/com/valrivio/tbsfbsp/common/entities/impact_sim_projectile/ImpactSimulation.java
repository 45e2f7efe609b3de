/*
 * Resolves a projectile striking one block position at a time: the projectile's tick calls
 * crackOnImpact for each cell it swept, the returned vector becomes its new velocity, and null
 * tells it to discard itself. Each call turns the velocity into kinetic energy, may remove the
 * struck block, picks how much energy the impact dissipates, and spreads that energy over a field
 * of direction rays that hurt and push living entities, break blocks and launch falling-block
 * spray. Dissipation memory, the measured impact angle and plane normal, and two call counters
 * persist between calls, so each outcome depends on the blocks and air met in earlier calls.
 */
package com.valrivio.tbsfbsp.common.entities.impact_sim_projectile;

import com.valrivio.tbsfbsp.common.entities.hitShockWave.FakeFallingBlockEntity;
import com.valrivio.tbsfbsp.init.EntityInit;
import com.valrivio.tbsfbsp.util.BlockPosHelper;
import com.valrivio.tbsfbsp.util.DirectionHelper;
import com.google.common.base.Predicates;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Tuple;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.lang3.function.TriFunction;

/**
 * <p> Handles impact simulation computations for Impact Simulated Entities to enable the simulation of impact precise to the block type struck. </p>
 */

public class ImpactSimulation {

    /**
     * Per call, only the first this many spray blocks are real falling-block entities; the count
     * covers the whole call, not a single ray.
     */
    private final int MAX_BLOCKSPRAY = 10;
    /**
     * Total cap on spray entities per call; those past the first MAX_BLOCKSPRAY are
     * FakeFallingBlockEntity instances, and none are created beyond this count.
     */
    private final int MAX_FAKE_BLOCKSPRAY = 100;
    /**
     * Floor for dissipation as a share of impact energy: energy 10000 dissipates at least 1,
     * unless the hardness cap (1 - hardness) * energy is lower.
     */
    private static final float MIN_PROJECTILE_ENERGY_DISSIPATION_FACTOR = 0.0001f;
    private static final double SPRAY_BLOCK_VELOCITY_FACTOR = 0.85;
    /**
     * Divides 1.1 by the entity's bounding-box height, so taller entities are pushed less: height
     * 1.8 gives about 0.61, height 0.5 gives 2.2.
     */
    private static final Function<Entity, Double> SPRAY_ENTITY_VELOCITY_FACTOR = (Entity e) -> 1.1*(1/e.m_20191_().m_82309_());
    /**
     * Energy left after an impact must exceed this or the projectile is discarded; hardness 0.5
     * gives 1 + 375 = 376.
     */
    private final double energyCutoff;
    private final double projectileHardness;
    private final double brittleness;
    private final double mass;
    private final Function<Double, Double> hardnessDependantBackblastFieldMaxAngle;
    private final TriFunction<Double,Double,Double,Boolean> deflectionDecider;
    /**
     * Dissipation of the previous solid hit; the next hit dissipates at least twice this, within
     * the hardness cap, and each resistance-free cell halves it, so back-to-back blocks slow the
     * projectile faster.
     */
    private double lastDissipatedEnergy = 0;
    /**
     * Stays true until a valid impact angle is measured, and any resistance-free cell sets it
     * again, so a new angle is taken when the projectile enters the next solid run.
     */
    private boolean needsImpactAngleRecalc = true;
    /**
     * Counts calls, not game ticks, since the last reflection; angle measurement and reflection
     * both need it above 5, so starting at 0 the first measurement can happen on the sixth call.
     */
    private int justDeflectedTicks = 0;
    private double impactAngle = 0;
    private Vec3 impactPlaneNormal = null;
    private final DamageSource damageSource;
    private int ticksSinceLastNonBreakthroughImpactSound = 0;

    private TagKey<Block> destroyBlacklist;

    private double damageFactor;

    /**
     * Maps an angle in degrees to its distance from 0, 180 or 360, divided by 90, giving 0 to 1
     * for angles 0 to 360: 30 gives 0.33, 135 gives 0.5, 200 gives 0.22. During a deflection this
     * fraction of the energy is dissipated.
     */
    private static final Function<Double, Double> ENERGY_DISSIPATED_PER_IMPACT_ANGLE = (Double angle) -> {
        double degrees = Math.min(Math.min(Math.abs(angle),Math.abs(180-angle)),Math.abs(360-angle));
        return degrees/90;
    };

    public ImpactSimulation(double projectileHardness, double projectileMass, double projectileBrittleness, DamageSource damageSource, @Nullable TagKey<Block> destroyBlacklist, double rayDamageFactor) {
        this.projectileHardness = Math.min(0.999, Math.max(0.001, projectileHardness));
        this.brittleness = Math.min(0.999, Math.max(0.00001, projectileBrittleness));
        this.mass = projectileMass;
        // Half-width in degrees of the spray cap for block resistance v: 0 at v = 0, approaching
        // 91 as v grows, sooner for softer projectiles. Hardness 0.5 and v = 1 give 91 * (1 -
        // sin(pi/4)), about 26.7.
        this.hardnessDependantBackblastFieldMaxAngle = (Double v) -> 91*(1-Math.sin((Math.PI/2)*(1/(Math.pow((v*(2-(2*projectileHardness))),2)+1))));
        this.damageSource = damageSource;
        this.damageFactor = rayDamageFactor;
        // Deflects when the mass, speed and resistance term beats tan² of the angle plus 0.2. Mass
        // 10, scaled speed 30, resistance 6, hardness 0.5 and brittleness 0.1 give about 0.437; at
        // 20 degrees that leaves 0.105 and deflects, at 30 degrees it is -0.096 and does not.
        this.deflectionDecider = (Double angle, Double velocity, Double hardness) -> {
            //Deflection gets more likely with higher mass, velocity and block hardness and with flatter impact angles
            return (projectileMass*Math.pow(velocity*0.03,2.0)/(50/hardness))*(1-projectileHardness)*(1-brittleness)-Math.pow(Math.tan(angle*(Math.PI/180)),2)-0.2 > 0;
        };

        this.energyCutoff = 1+(750*projectileHardness);

        this.destroyBlacklist = destroyBlacklist;
    }

    /**
     * <p> Crack Through Mechanic Deflection Mechanic and Destruction based Dissipation. </p>
     * <p> Used in ticking routine of impact based projectiles. </p>
     * @param velocity Velocity of the calling projectile.
     * @param impactPos BlockPos that has just been hit
     * @param level Level the event is currently happening in
     * @param projectile A {@link ImpactSimulatedProjectile} Type projectile.
     * @return the new velocity to be applied to the calling projectile, or null if called on the client or if the projectile has dissipated too much energy and should just be discarded.
     */
    public Vec3 crackOnImpact(Vec3 velocity, BlockPos impactPos, Level level, ImpactSimulatedProjectile projectile) {
        if(level.m_5776_()) return null;
        // Both counters advance on every server call, including calls for resistance-free cells.
        justDeflectedTicks++;
        ticksSinceLastNonBreakthroughImpactSound++;
        double resistance = level.m_8055_(impactPos).m_60734_().m_7325_();
        // Cells with no resistance, such as air, return the velocity unchanged, so the
        // projectile's tick sees no hit; they only decay the dissipation memory and request a
        // fresh angle for the next solid cell.
        if(resistance <= 0) {
            lastDissipatedEnergy *= 0.5;
            needsImpactAngleRecalc = true;
            return velocity;
        }

        // The angle is measured once per solid run and never within five calls of a reflection;
        // the impact sound additionally needs more than 10 calls since it last played.
        if(needsImpactAngleRecalc && justDeflectedTicks > 5) {
            if(ticksSinceLastNonBreakthroughImpactSound > 10) {
                projectile.playImpactSound(level.m_8055_(impactPos).m_60734_());
                ticksSinceLastNonBreakthroughImpactSound = 0;
            }

            Vec3 tempImpactPlaneNormal = DirectionHelper.getBlockTypeSurfaceNormalQuickAndDirty(level,impactPos,velocity);
            double tempImpactAngle = DirectionHelper.getAngleBetweenVecAndPlane(velocity.m_82490_(-1),tempImpactPlaneNormal);
            //Only take over the angle if the surface normal computation gave a valid result
            if(!Double.isNaN(tempImpactAngle)) {
                needsImpactAngleRecalc = false;
                impactAngle = tempImpactAngle;
                impactPlaneNormal = tempImpactPlaneNormal;
            }
        }
        Random random = new Random();
        Vec3 impactPosVec = impactPos.m_252807_();
        Vec3 reverseVelocityNormal = velocity.m_82490_(-1).m_82541_();
        Vec3 velocityNormal = velocity.m_82541_();
        boolean predictedBreach = false;
        // A breach is predicted when the struck cell or either of the next two cells along the
        // flight direction is air, meaning the projectile is expected to come out the far side.
        for(int i=0; i<3; i++) {
            predictedBreach = predictedBreach || level.m_8055_(BlockPos.m_274446_(impactPosVec.m_82549_(velocityNormal.m_82490_(i)))).m_60795_();
        }
        // The energy math runs on velocity times 20; the new velocity is scaled back by 0.05.
        // For example, 1.5 per call becomes 30, giving energy 450 * mass.
        velocity = velocity.m_82490_(20);
        // Kinetic energy 0.5 * mass * speed², rounded through float; with mass 4 and scaled speed
        // 30 that is 1800.
        double energy = (float) (0.5*mass*(velocity.m_82553_()*velocity.m_82553_()));
        // Deflection is considered only once an angle has been measured; the decider receives the
        // scaled speed and the struck block's resistance.
        boolean deflect = !needsImpactAngleRecalc && deflectionDecider.apply(impactAngle,velocity.m_82553_(),resistance);

        // The struck block is removed whenever its resistance is below the full pre-impact energy
        // and it is not blacklisted, regardless of how much energy is then dissipated.
        if(resistance < energy && (destroyBlacklist == null || !level.m_8055_(impactPos).m_204336_(destroyBlacklist))) {
            level.m_46597_(impactPos, Blocks.f_50016_.m_49966_());
        }
        // Dissipation is the larger of (resistance + 1)³ and twice the last dissipation, floored
        // at 0.0001 * energy and capped at (1 - hardness) * energy. Mass 4, energy 1800,
        // resistance 6, hardness 0.5 and no memory give max(343, 0) = 343 under a cap of 900, so
        // 343 is dissipated.
        double dissipatedEnergy = Math.min(Math.max(MIN_PROJECTILE_ENERGY_DISSIPATION_FACTOR*energy,Math.max((Math.pow(resistance+1,3)),lastDissipatedEnergy*2)),(1-projectileHardness)*energy);
        if(deflect) {
            // A deflection replaces that with the angle fraction of the energy, ignoring
            // resistance and memory.
            dissipatedEnergy = energy*ENERGY_DISSIPATED_PER_IMPACT_ANGLE.apply(impactAngle);
        }

        // Too little dissipation, for example near-zero energy or a deflection at 0 or 180
        // degrees, discards the projectile before any spray.
        if(dissipatedEnergy < 0.1) {
            return null;
        }

        List<Entity> blockSpray = new ArrayList<>();

        if(predictedBreach) {
            projectile.playCrackThroughSound(level.m_8055_(impactPos).m_60734_());
            // Leaves the counter at the sound threshold, so the next measured impact may play its
            // sound at once.
            ticksSinceLastNonBreakthroughImpactSound = 10;
        }
        if(dissipatedEnergy > 0) {
            List<Vec3> vectorField = new ArrayList<>();
            if(predictedBreach) {
                // Breach: a wide cap, five times the resistance-based angle, opens forward along
                // the flight path, plus one backward layer sized from the cap's vector count times
                // 3 * brittleness.
                vectorField = DirectionHelper.fillSphereCapVectorField(velocityNormal, DirectionHelper.getSomeOrthogonalVec(reverseVelocityNormal), hardnessDependantBackblastFieldMaxAngle.apply(resistance) * 5, 0.01+(projectileHardness/10));
                int currentSize = vectorField.size();
                vectorField.addAll(DirectionHelper.fillSingleLayerConeVectorField(reverseVelocityNormal, DirectionHelper.getSomeOrthogonalVec(reverseVelocityNormal), 0, currentSize*3*(brittleness)));
            }
            else if(deflect){
                // Deflection: a centre-biased cap around the mirrored flight direction plus an
                // 89-degree cap around the reversed plane normal, biased toward the reversed
                // reflection.
                Vec3 reverseImpactPlaneNormal = impactPlaneNormal.m_82490_(-1).m_82541_();
                Vec3 reflectedVelocityNormal = DirectionHelper.getReflectionVecOnPlane(velocityNormal,impactPlaneNormal).m_82541_();
                Vec3 inverseReflectedVelocityNormal = reflectedVelocityNormal.m_82490_(-1);
                vectorField = DirectionHelper.fillSphereCapVectorFieldCenterBiased(reflectedVelocityNormal, DirectionHelper.getSomeOrthogonalVec(reflectedVelocityNormal), hardnessDependantBackblastFieldMaxAngle.apply(resistance) * 1, 0.001+(projectileHardness/10));
                vectorField.addAll(DirectionHelper.fillSphereCapVectorFieldProjectionBiased(reverseImpactPlaneNormal, inverseReflectedVelocityNormal, 89, 0.01+(projectileHardness/10)));
            } else {
                // Plain impact: a backward cap from the resistance-based angle plus three backward
                // cone layers at 0, 10 + 30 * hardness and 15 + 30 * hardness degrees, each sized
                // from the cap's count times brittleness.
                vectorField = DirectionHelper.fillSphereCapVectorField(reverseVelocityNormal, DirectionHelper.getSomeOrthogonalVec(reverseVelocityNormal), hardnessDependantBackblastFieldMaxAngle.apply(resistance) * 1, 0.01+(projectileHardness/10));
                int currentSize = vectorField.size();
                vectorField.addAll(DirectionHelper.fillSingleLayerConeVectorField(reverseVelocityNormal, DirectionHelper.getSomeOrthogonalVec(reverseVelocityNormal), 0, currentSize*1*(brittleness)));
                vectorField.addAll(DirectionHelper.fillSingleLayerConeVectorField(reverseVelocityNormal, DirectionHelper.getSomeOrthogonalVec(reverseVelocityNormal), 10+(30*projectileHardness), currentSize*1*(brittleness)));
                vectorField.addAll(DirectionHelper.fillSingleLayerConeVectorField(reverseVelocityNormal, DirectionHelper.getSomeOrthogonalVec(reverseVelocityNormal), 15+(30*projectileHardness), currentSize*1*(brittleness)));
            }
            List<Tuple<Double,Vec3>> energyVectorField = new ArrayList<>();
            // Rays share the dissipated energy by count, so a denser field means weaker individual
            // rays.
            double energyPerVector = dissipatedEnergy/vectorField.size();
            int i=0;
            //With no spread every vector gets the same share of the dissipated energy
            double randomESpread = 0.0;
            for(Vec3 v: vectorField) {
                // With a nonzero spread, even-indexed rays would lose and odd-indexed rays gain
                // the same fraction, so each pair keeps its total.
                if(i%2 == 0) {
                    random.nextDouble();
                    energyVectorField.add(new Tuple<>(energyPerVector-(randomESpread*energyPerVector),v));
                }
                else{
                    energyVectorField.add(new Tuple<>(energyPerVector+(randomESpread*energyPerVector),v));
                }
                i++;
            }

            for(Tuple<Double,Vec3> t: energyVectorField) {
                // Each ray walks outward from the struck cell's centre in unit steps; the walk
                // ends when its energy runs out or after 50 steps without meeting a resistant
                // cell.
                int step = 1;
                Vec3 rayDirection = t.m_14419_();
                Vec3 proposedBaseSpray = rayDirection.m_82490_(predictedBreach ? 2:1);
                Vec3 proposedBlockSpray = proposedBaseSpray.m_82490_(SPRAY_BLOCK_VELOCITY_FACTOR);
                while(t.m_14418_() > 0 && step < 50) {
                    Vec3 posVec = impactPosVec.m_82549_(rayDirection.m_82490_(step));
                    BlockPos pos = BlockPos.m_274446_(posVec);
                    BlockState hitState = level.m_8055_(pos);
                    double resistanceV = hitState.m_60734_().m_7325_();
                    // Every sampled cell costs at least 0.1, so rays through air still fade;
                    // resistant cells cost their resistance.
                    t.m_145023_(t.m_14418_()-Math.max(0.1,resistanceV));
                    //Handle Entity Hits
                    List<Entity> affectedEntities = level.m_6249_((Entity) null, AABB.m_165882_(pos.m_252807_(), 1, 1, 1), Predicates.instanceOf(LivingEntity.class));
                    // Living entities in a one-block box around the cell take the ray's remaining
                    // energy times damageFactor, and their velocity is replaced by the spray push;
                    // a breach doubles the base spray, so an entity 1.8 tall is pushed at about
                    // 1.22.
                    for(Entity e: affectedEntities) {
                        e.m_6469_(this.damageSource, (float)(t.m_14418_().floatValue()*damageFactor));
                        e.m_20256_(proposedBaseSpray.m_82490_(SPRAY_ENTITY_VELOCITY_FACTOR.apply(e)));
                    }
                    //Remove Block
                    if(resistanceV > 0) {
                        // Resetting to 0 restarts the walk at the struck cell's centre, so after a
                        // removal the ray crosses the cleared cells again, paying 0.1 for each.
                        step = 0;
                        if(t.m_14418_() > 0) {
                            if(destroyBlacklist != null && hitState.m_204336_(destroyBlacklist)) {
                                continue;
                            }
                            //BLOCK SPRAY
                            if(BlockPosHelper.hasAirInDirection(level,pos,proposedBlockSpray) || predictedBreach) {
                                FallingBlockEntity e = null;
                                //Only spawn a spray entity if there is no falling block at this position yet
                                int fallingBlocksAtPos = level.m_6249_((Entity) null, new AABB(pos.m_252807_().m_82520_(-0.5,-0.5,-0.5),pos.m_252807_().m_82520_(0.5,0.5,0.5)), Predicates.instanceOf(FallingBlockEntity.class)).size();
                                if(fallingBlocksAtPos == 0) {
                                    if(blockSpray.size() < MAX_BLOCKSPRAY) {
                                        e = new FallingBlockEntity(EntityType.f_20450_,level);
                                    } else if(blockSpray.size() < MAX_FAKE_BLOCKSPRAY) {
                                        e = new FakeFallingBlockEntity(EntityInit.FAKE_FALLING_BLOCK.get(),level,1,new Vec3(0,-1,0), projectile::playBlockSpraySound);
                                    }
                                }
                                if(e!=null) {
                                    e.f_31946_ = hitState;
                                    e.f_31943_ = false;
                                    e.m_20219_(pos.m_252807_());
                                    e.m_20256_(proposedBlockSpray);
                                    blockSpray.add(e);
                                }
                            }
                            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                        } else {
                            // The ray ran out on this block: it is still removed with probability
                            // 1 - deficit / resistance, so resistance 6 with remaining energy -1.5
                            // gives 0.75; the ray then stops, as its energy is no longer positive.
                            if(random.nextDouble() > -t.m_14418_()/resistanceV) {
                                if(destroyBlacklist != null && hitState.m_204336_(destroyBlacklist)) {
                                    continue;
                                }
                                if(BlockPosHelper.hasAirInDirection(level,pos,proposedBlockSpray) || predictedBreach) {
                                    FallingBlockEntity e = null;
                                    int fallingBlocksAtPos = level.m_6249_((Entity) null, new AABB(pos.m_252807_().m_82520_(-0.5,-0.5,-0.5),pos.m_252807_().m_82520_(0.5,0.5,0.5)), Predicates.instanceOf(FallingBlockEntity.class)).size();
                                    if(fallingBlocksAtPos == 0) {
                                        if(blockSpray.size() < MAX_BLOCKSPRAY) {
                                            e = new FallingBlockEntity(EntityType.f_20450_,level);
                                        } else if(blockSpray.size() < MAX_FAKE_BLOCKSPRAY) {
                                            e = new FakeFallingBlockEntity(EntityInit.FAKE_FALLING_BLOCK.get(),level,1,new Vec3(0,-1,0), projectile::playBlockSpraySound);
                                        }
                                    }
                                    if(e!=null) {
                                        e.f_31946_ = hitState;
                                        e.f_31943_ = false;
                                        e.m_20219_(pos.m_252807_());
                                        e.m_20256_(proposedBlockSpray);
                                        blockSpray.add(e);
                                    }
                                }
                                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                            }
                        }
                    } else {
                        step++;
                    }
                }
            }
        }
        // Spray entities spawn only after every ray is done, so the falling-block check above sees
        // spray from earlier calls but not from this one.
        for(var e: blockSpray) {
            level.m_7967_(e);
        }
        // Stored even when the projectile is discarded on the next line.
        lastDissipatedEnergy = dissipatedEnergy;
        double newEnergy = Math.max(energy-dissipatedEnergy,0);
        // Continuing the example: 1800 - 343 = 1457 stays above a cutoff of 376.
        if(newEnergy <= energyCutoff) { return null;}
        // Inverts the energy formula: sqrt(2 * 1457 / 4) is about 27.0, which the 0.05 scale turns
        // into about 1.35 per call along the original direction.
        double newVeloLength = Math.sqrt((newEnergy*2)/mass);
        Vec3 newVelo = velocity.m_82490_(newVeloLength/velocity.m_82553_()).m_82490_(0.05f);
        // The reflection is blended 2:1 with the incoming direction: incoming (1,-1,0)/√2 on a
        // plane with normal (0,1,0) reflects to (1,1,0)/√2, and the blend gives about
        // (0.95,0.32,0), leaving the surface at roughly 18 degrees instead of 45.
        if(deflect) {
            // Within five calls of a reflection, deflect can still be true from the stored angle
            // and set the dissipation, but the direction is not reflected again.
            if(!needsImpactAngleRecalc && justDeflectedTicks > 5) {
                justDeflectedTicks = 0;
                //Reflect Projectile Velocity on the impact plane
                newVelo = DirectionHelper.getReflectionVecOnPlane(newVelo, impactPlaneNormal);
                //Blend the reflection with the incoming direction, keeping the speed the remaining energy gives
                newVelo= newVelo.m_82541_().m_82490_(2).m_82549_(velocityNormal).m_82541_().m_82490_(newVelo.m_82553_());
            }


        }

        return newVelo;
    }

    /**
     * Read by the projectile to scale contact damage and knockback by mass times speed squared.
     */
    public double getMass() {
        return this.mass;
    }
}

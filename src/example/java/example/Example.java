/*
 * Drives the mod outside the game: load() brings it up once through the mod and Forge buses and
 * caches the renderer registration. The helpers then build levels, place blocks, summon registered
 * entities by id and tick them, and count and added read back what changed. main runs a series of
 * scenes (projectiles into a wall, glass, a shallow shot, shock waves, a falling copy and client
 * rendering) and prints figures for each, most of them as blocks placed minus blocks still
 * standing. The tests call the same helpers and need load() to have run before any type lookup.
 */
package example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valrivio.tbsfbsp.TBSfBSP;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.FakeFallingBlockEntity;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.HitShockWave;
import com.valrivio.tbsfbsp.common.entities.hitShockWave.XZHitShockWaveProjectile;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Plays the game's part on the stand-in host: loads the mod as Forge does, builds a small level,
 * summons the mod's entities, ticks, and prints what the mod did. The tests go through the same
 * methods.
 */
public class Example {
    /**
     * Block constants shared by main and the tests; only GLASS carries the forge glass tag, which
     * the glass example projectile leaves unbroken.
     */
    public static final Block STONE = new Block(6, false);
    public static final Block GLASS = new Block(0.3F, false, Tags.Blocks.GLASS);
    public static final Block WATER = new Block(100, true);
    /**
     * Plain LivingEntity type used by target() for the bodies that projectiles and waves hit; it
     * is built here and is not taken from the mod's registry.
     */
    public static final EntityType<LivingEntity> TARGET = EntityType.Builder.<LivingEntity>m_20704_(LivingEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("target");
    /**
     * Cached result of load(); null means the mod has not been loaded yet, so the field also works
     * as the load-once guard.
     */
    private static EntityRenderersEvent.RegisterRenderers renderers;

    /**
     * Loads the mod once, as Forge does: constructs it, registers its client subscribers on the mod
     * bus, then posts the registry event, common setup, renderer registration, client setup and
     * server start. Returns the renderer registration.
     */
    public static synchronized EntityRenderersEvent.RegisterRenderers load() {
        // The synchronized method plus this null check make every later call return the same
        // registration without posting any event again.
        if (renderers == null) {
            new TBSfBSP();
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            // Only the nested classes of the mod class are scanned, and one is registered only
            // when it targets the MOD bus and lists Dist.CLIENT; Forge-bus or server-only
            // subscribers are left out.
            for (Class<?> c : TBSfBSP.class.getDeclaredClasses()) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (s != null && s.bus() == Mod.EventBusSubscriber.Bus.MOD && List.of(s.value()).contains(Dist.CLIENT)) {
                    modBus.register(c);
                }
            }
            // The registry event comes first because registry objects such as
            // EntityInit.HIT_SHOCK_WAVE resolve only after it, and type() and the later events
            // rely on them.
            modBus.post(new RegisterEvent());
            modBus.post(new FMLCommonSetupEvent());
            // Kept in the field so renderer() can read the providers that the client subscribers
            // registered in response.
            renderers = new EntityRenderersEvent.RegisterRenderers();
            modBus.post(renderers);
            modBus.post(new FMLClientSetupEvent());
            // Server start goes to the game bus, not the mod bus, and is posted last.
            MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        }
        return renderers;
    }

    /**
     * Looks an entity type up in the mod's namespace, so "hit_shock_wave" becomes
     * tbsfbsp:hit_shock_wave; it finds the mod's types only after load().
     */
    public static EntityType<?> type(String id) {
        return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(TBSfBSP.MODID, id));
    }

    /** Creates an entity of the type registered under tbsfbsp:id and adds it, as /summon does. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T summon(Level level, String id, double x, double y, double z, Vec3 motion) {
        // Unchecked cast: the caller's T must match the class the registered type creates, or a
        // ClassCastException appears at the caller's assignment.
        T entity = (T) type(id).m_20615_(level);
        return add(level, entity, x, y, z, motion);
    }

    /**
     * Passes the coordinates and motion to the entity before the level receives it, then returns
     * the same entity so callers can keep a typed handle.
     */
    public static <T extends Entity> T add(Level level, T entity, double x, double y, double z, Vec3 motion) {
        entity.m_6034_(x, y, z);
        entity.m_20256_(motion);
        level.m_7967_(entity);
        return entity;
    }

    public static LivingEntity target(Level level, double x, double z) {
        // Targets stand at rest at y 65, directly on top of the floor that floor() builds.
        return add(level, TARGET.m_20615_(level), x, 65, z, Vec3.ZERO);
    }

    /** A server level with a two-block stone floor at y 63 and 64, from -24 to 24 on x and z. */
    public static Level floor() {
        Level level = new Level(false);
        // 49 by 49 by 2 gives 4802 stone blocks; main's floor figures subtract the remaining stone
        // count from this number.
        fill(level, STONE, -24, 63, -24, 24, 64, 24);
        return level;
    }

    public static void fill(Level level, Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Sets every position of the inclusive box to the block's state and overwrites whatever
        // was there.
        box(x1, y1, z1, x2, y2, z2).forEach(pos -> level.m_46597_(pos, block.m_49966_()));
    }

    public static int count(Level level, Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Compares the block of each state rather than the state itself, so any state of the block
        // counts.
        return (int) box(x1, y1, z1, x2, y2, z2).stream().filter(pos -> level.m_8055_(pos).m_60734_() == block).count();
    }

    /**
     * Positions of the inclusive box, with x outermost, then y, then z; x1 > x2 (or the same on y
     * or z) gives an empty list. The wall in main, 10..15 by 65..70 by -4..4, gives 6 * 6 * 9 =
     * 324 positions.
     */
    private static List<BlockPos> box(int x1, int y1, int z1, int x2, int y2, int z2) {
        List<BlockPos> box = new ArrayList<>();
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    box.add(new BlockPos(x, y, z));
                }
            }
        }
        return box;
    }

    public static long added(Level level, Class<?> type) {
        // Matches the exact class, so instances of subclasses of type are not counted.
        return level.added.stream().filter(e -> e.getClass() == type).count();
    }

    public static void tick(Level level, int ticks) {
        for (int t = 0; t < ticks; t++) {
            level.tick();
        }
    }

    /** Ticks until the entity is removed, at most the given ticks; returns the ticks run. */
    public static int tickUntilRemoved(Level level, Entity entity, int ticks) {
        int t = 0;
        // The removal check runs before each tick, so an entity that is already removed returns 0,
        // and otherwise the result is the tick on which removal happened.
        while (t < ticks && !entity.m_213877_()) {
            level.tick();
            t++;
        }
        return t;
    }

    public static void main(String[] args) {
        load();
        System.out.println("Registered under tbsfbsp: " + ForgeRegistries.ENTITY_TYPES.getKeys());

        System.out.println("\nProjectiles, each summoned at (0, 66.5, 0.5) with motion (2, 0, 0) past a target at x=3.5 into a stone wall at x 10 to 15:");
        // Each id gets a fresh floor, wall and target, so one shot's results never carry into the
        // next.
        for (String id : List.of("example_projectile_h0m10b0", "example_projectile_h0m10b1", "example_projectile_h0.5m10b0.01", "example_projectile_h0.9m10b0.001", "example_projectile_h0.9m10b1")) {
            Level level = floor();
            fill(level, STONE, 10, 65, -4, 15, 70, 4);
            LivingEntity target = target(level, 3.5, 0.5);
            Entity projectile = summon(level, id, 0, 66.5, 0.5, new Vec3(2, 0, 0));
            // Capped at 100 ticks; a shot still moving after that is reported as still flying,
            // together with its velocity.
            int ticks = tickUntilRemoved(level, projectile, 100);
            // Broken counts are blocks placed minus stone still there (324 for the wall, 4802 for
            // the floor); lost health is 20 minus the current value, so it assumes the target
            // starts at 20.
            System.out.printf("  %s: %s after %d ticks at %s; wall blocks broken %d, floor blocks broken %d; sprays %d FallingBlockEntity + %d FakeFallingBlockEntity; target in the path lost %.1f health, pushed to x=%.1f%n",
                    id, projectile.m_213877_() ? "spent" : "still flying " + projectile.m_20184_(), ticks, projectile.m_20183_(), 6 * 6 * 9 - count(level, STONE, 10, 65, -4, 15, 70, 4),
                    49 * 49 * 2 - count(level, STONE, -24, 63, -24, 24, 64, 24), added(level, FallingBlockEntity.class), added(level, FakeFallingBlockEntity.class), 20 - target.m_21223_(), target.m_20185_());
        }

        Level glassLevel = floor();
        // A glass pane one block thick at x -10, 4 high and 7 wide (28 blocks), stands between the
        // shot at x 5 and the stone wall at x -20 to -15.
        fill(glassLevel, GLASS, -10, 65, -3, -10, 68, 3);
        fill(glassLevel, STONE, -20, 65, -4, -15, 70, 4);
        Entity glassShot = summon(glassLevel, "example_projectile_h0m10b0.01", 5, 65.5, 0.5, new Vec3(-2, 0, 0));
        int glassTicks = tickUntilRemoved(glassLevel, glassShot, 100);
        // Forty more ticks after the shot is gone let what it spawned keep running before glass,
        // wall and sounds are counted.
        tick(glassLevel, 40);
        // Sounds are grouped by name in first-played order, with a count for each.
        System.out.printf("%nGlass example (forge:glass blacklisted) from x=5 through a glass pane at x=-10 into a stone wall at x -20 to -15: %s after %d ticks; glass left %d of 28, wall blocks broken %d; sounds played %s%n",
                glassShot.m_213877_() ? "spent" : "still flying", glassTicks, count(glassLevel, GLASS, -10, 65, -3, -10, 68, 3), 6 * 6 * 9 - count(glassLevel, STONE, -20, 65, -4, -15, 70, 4),
                glassLevel.sounds.stream().collect(Collectors.groupingBy(SoundEvent::name, LinkedHashMap::new, Collectors.counting())));

        Level bedrockLevel = floor();
        // A patch of Blocks.f_50752_ replaces the top floor layer from x -10 to 10 and z 10 to 22;
        // the shot at z 16.5 comes down onto it.
        fill(bedrockLevel, Blocks.f_50752_, -10, 64, 10, 10, 64, 22);
        Entity shallow = summon(bedrockLevel, "example_projectile_h0.9m10b1", -8, 67.5, 16.5, new Vec3(1.5, -0.25, 0));
        System.out.println("\nShallow shot (h0.9m10b1) at a bedrock patch, motion (1.5, -0.25, 0):");
        // Prints position and velocity for up to 12 ticks and stops early once the shot is
        // removed.
        for (int t = 1; t <= 12 && !shallow.m_213877_(); t++) {
            bedrockLevel.tick();
            System.out.printf("  tick %d: at %s, velocity %s%n", t, shallow.m_20182_(), shallow.m_20184_());
        }

        Level waveLevel = floor();
        // A single row at z 6 on the top floor layer, Blocks.f_50752_ for x -24..-1 and WATER for
        // x 0..24, makes 49 positions that are no longer stone, hence 4802 - 49 in the report.
        fill(waveLevel, Blocks.f_50752_, -24, 64, 6, -1, 64, 6);
        fill(waveLevel, WATER, 0, 64, 6, 24, 64, 6);
        LivingEntity waveTarget = target(waveLevel, 3.5, 0.5);
        Entity wave = summon(waveLevel, "hit_shock_wave", 0.5, 65, 0.5, Vec3.ZERO);
        int mostPoints = 0;
        double highest = 65;
        // Over 60 ticks the loop keeps the highest number of wave points alive at once and the
        // target's highest y.
        for (int t = 0; t < 60; t++) {
            waveLevel.tick();
            mostPoints = (int) Math.max(mostPoints, waveLevel.entities().stream().filter(e -> e instanceof XZHitShockWaveProjectile).count());
            highest = Math.max(highest, waveTarget.m_20186_());
        }
        System.out.printf("%nShock wave summoned at (0.5, 65, 0.5), a row of bedrock and water at z=6: most points alive at once %d; copies lifted %d; floor blocks left %d of %d; "
                        + "target at x=3.5 lost %.1f health, pushed up to y=%.2f; wave removed %b, points left %d%n",
                mostPoints, added(waveLevel, FakeFallingBlockEntity.class), count(waveLevel, STONE, -24, 63, -24, 24, 64, 24), 49 * 49 * 2 - 49,
                20 - waveTarget.m_21223_(), highest, wave.m_213877_(), waveLevel.entities().stream().filter(e -> e instanceof XZHitShockWaveProjectile).count());

        Level oldWaveLevel = floor();
        // Built directly through its constructor rather than its registered type, and
        // tickUntilRemoved stops after 20 ticks at most.
        HitShockWave oldWave = add(oldWaveLevel, new HitShockWave(null, oldWaveLevel, new Vec3(1, 0, 0), new Vec3(-1, 0, 0), 1, 10, false), 0.5, 65, 0.5, Vec3.ZERO);
        tickUntilRemoved(oldWaveLevel, oldWave, 20);
        System.out.printf("Older HitShockWave built by its constructor (full ring, lifetime 10): floor blocks removed %d; FallingBlockEntity spawned %d%n",
                49 * 49 * 2 - count(oldWaveLevel, STONE, -24, 63, -24, 24, 64, 24), added(oldWaveLevel, FallingBlockEntity.class));

        Level dropLevel = floor();
        // A one-element array, so the landing callback lambda can increment a captured counter.
        int[] landings = {0};
        FakeFallingBlockEntity drop = new FakeFallingBlockEntity(dropLevel, 3, new Vec3(0, -1, 0), block -> landings[0]++);
        // The copy gets its block state before it is added; FakeFallingBlockTest shows that one
        // without a state is removed after a single tick.
        drop.f_31946_ = STONE.m_49966_();
        add(dropLevel, drop, 0.5, 70, 0.5, Vec3.ZERO);
        int landed = 0;
        int dropTicks = 0;
        while (!drop.m_213877_() && dropTicks < 100) {
            dropLevel.tick();
            dropTicks++;
            // Records only the first tick on which the copy reports ground contact; later ticks
            // leave landed unchanged.
            landed = landed == 0 && drop.m_20096_() ? dropTicks : landed;
        }
        // The air check at (0, 65, 0), just above the floor, shows whether landing left a block
        // behind.
        System.out.printf("%nFakeFallingBlockEntity dropped from y=70 with maxOnGroundTicks 3: landed at y=%.2f on tick %d, onLand ran %d time(s), removed on tick %d; block placed at its landing spot: %s%n",
                drop.m_20186_(), landed, landings[0], dropTicks, dropLevel.m_8055_(new BlockPos(0, 65, 0)).m_60795_() ? "none" : "yes");

        // Client-side level on which the renderers run.
        Level client = new Level(true);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(new BlockRenderDispatcher());
        // The model renderer behind the context's block dispatcher; its drawn list collects every
        // block render call.
        ModelBlockRenderer drawn = context.m_234597_().m_110937_();
        // Two falling copies are compared: this one gets a GLASS state, and the one created inline
        // below gets none.
        FakeFallingBlockEntity falling = new FakeFallingBlockEntity(client);
        falling.f_31946_ = GLASS.m_49966_();
        System.out.println("\nClient renders:");
        for (Entity e : List.<Entity>of(summon(client, "example_projectile_h0m10b0", 2.5, 66, 3.5, Vec3.ZERO), add(client, falling, -1.5, 70, 0.5, Vec3.ZERO),
                add(client, new FakeFallingBlockEntity(client), 0.5, 70, 0.5, Vec3.ZERO), summon(client, "hit_shock_wave", 0.5, 65, 0.5, Vec3.ZERO))) {
            // Size taken before rendering, so the sublist afterwards holds only this entity's
            // draws.
            int before = drawn.drawn.size();
            EntityRenderer<Entity> renderer = renderer(e, context);
            // Rendered with a fresh PoseStack and a buffer source that returns a new
            // VertexConsumer for each render type.
            renderer.m_7392_(e, 0, 0, new PoseStack(), renderType -> new VertexConsumer(), 0);
            System.out.printf("  %s with %s: texture %s, drew %s%n", e.getClass().getSimpleName(), renderer.getClass().getSimpleName(), renderer.m_5478_(e),
                    drawn.drawn.subList(before, drawn.drawn.size()).stream().map(d -> name(d.state().m_60734_()) + " at " + d.pos() + " moved by " + d.translation()).toList());
        }
    }

    private static String name(Block block) {
        // Labels for the printout; any block other than these three shows as another block.
        return block == Blocks.f_50137_ ? "Blocks.f_50137_" : block == GLASS ? "glass" : block == STONE ? "stone" : "another block";
    }

    /** The renderer that the mod registered for the entity's type. */
    @SuppressWarnings("unchecked")
    public static EntityRenderer<Entity> renderer(Entity entity, EntityRendererProvider.Context context) {
        // Calls load() so the lookup works even when the caller did not load first; the unchecked
        // cast lets one provider type serve every entity.
        return ((EntityRendererProvider<Entity>) load().providers.get(entity.m_6095_())).create(context);
    }
}

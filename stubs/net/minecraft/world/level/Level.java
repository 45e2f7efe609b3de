// Stand-in for Minecraft's Level (the game is not served here): blocks (air where nothing is set),
// entities ticked by the host, and a record of the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    /** Is client side. */
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Host side: every entity ever added, in order. */
    public final List<Entity> added = new ArrayList<>();
    /** Host side: every sound played, in order. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final ProfilerFiller profiler = new ProfilerFiller();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        added.add(entity);
        return true;
    }

    /** The entities, other than except, whose box meets the given box. */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) {
                found.add(e);
            }
        }
        return found;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public ProfilerFiller m_46473_() {
        return profiler;
    }

    public void m_245803_(Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    /** Host side: ticks every entity that is not removed; entities added meanwhile tick from the next call. */
    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) {
                e.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    /** Host side: the entities in the level. */
    public List<Entity> entities() {
        return entities;
    }
}

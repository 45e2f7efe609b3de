// Stand-in for Minecraft's EntityType (the game is not served here): a factory with a size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** The falling-block type. */
    public static final EntityType<FallingBlockEntity> f_20450_ = Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20712_("falling_block");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    /** Host side: creates an entity of this type, as /summon does. */
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * Ignores the category, unlike Minecraft's builder, which stores it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Not saved with the level; the stand-in saves nothing. */
        public Builder<T> m_20698_() {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height, id);
        }
    }
}

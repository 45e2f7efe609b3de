/*
 * Bootstraps the mod. The constructor wires listeners onto the mod bus and the Forge bus and
 * attaches the entity registrations from EntityInit. A nested client-only subscriber then maps
 * every registered entity type to a renderer. This order matters because the renderer mapping
 * reads the registered types through get(), which depends on the registrations attached in the
 * constructor. The common-setup, server-starting and client-setup handlers are hooked up but have
 * empty bodies.
 */
package com.valrivio.tbsfbsp;

import com.valrivio.tbsfbsp.client.renderer.ExampleProjectileRenderer;
import com.valrivio.tbsfbsp.client.renderer.FakeFallingBlockEntityRenderer;
import com.valrivio.tbsfbsp.client.renderer.HitShockWaveRenderer;
import com.valrivio.tbsfbsp.init.EntityInit;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(TBSfBSP.MODID)
public class TBSfBSP {

    public static final String MODID = "tbsfbsp";
    private static final Logger LOGGER = LogUtils.getLogger();

    public TBSfBSP() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeEventBus = MinecraftForge.EVENT_BUS;

        // commonSetup has no @SubscribeEvent, so this explicit addListener is the only thing that
        // connects it to the mod bus.
        modEventBus.addListener(this::commonSetup);
        // Attaches the deferred entity registrations to the mod bus; without it, the get() calls
        // in onRenderRegistry would have no registered entity types to return.
        EntityInit.ENTITIES.register(modEventBus);
        // Registers this instance, so its @SubscribeEvent instance methods (here onServerStarting)
        // receive Forge bus events.
        forgeEventBus.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {

    }


    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {

    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {

        }

        /**
         * All six projectile types share ExampleProjectileRenderer, both shock-wave types share
         * HitShockWaveRenderer, and the fake falling block gets its own renderer; a type added to
         * EntityInit without a line here gets no renderer from this method.
         */
        @SubscribeEvent
        public static void onRenderRegistry(EntityRenderersEvent.RegisterRenderers event){
            event.registerEntityRenderer(EntityInit.exampleProjectileH0_0M10_0B0_01.get(), ExampleProjectileRenderer::new);
            event.registerEntityRenderer(EntityInit.exampleProjectileH0_5M10_0B0_01.get(), ExampleProjectileRenderer::new);
            event.registerEntityRenderer(EntityInit.exampleProjectileH0_9M10_0B0_001.get(), ExampleProjectileRenderer::new);
            event.registerEntityRenderer(EntityInit.exampleProjectileH0M10_0B0.get(), ExampleProjectileRenderer::new);
            event.registerEntityRenderer(EntityInit.exampleProjectileH0M10_0B1.get(), ExampleProjectileRenderer::new);
            event.registerEntityRenderer(EntityInit.exampleProjectileH0_9M10_0B1.get(), ExampleProjectileRenderer::new);
            event.registerEntityRenderer(EntityInit.HIT_SHOCK_WAVE.get(), HitShockWaveRenderer::new);
            event.registerEntityRenderer(EntityInit.HIT_SHOCK_WAVE_PROJECTILE.get(), HitShockWaveRenderer::new);
            event.registerEntityRenderer(EntityInit.FAKE_FALLING_BLOCK.get(), FakeFallingBlockEntityRenderer::new);
        }

    }
}

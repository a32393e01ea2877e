// Stand-in for the game: it runs the client entrypoints, as Fabric does, and runTick() plays one frame.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public Screen screen;
    public GuiGraphicsExtractor lastFrame;
    private final Window window = new Window(options.enableVsync().get());
    private final RenderTarget mainRenderTarget = new TextureTarget("Main", 854, 480, true);

    public Minecraft() {
        instance = this;
        RenderSystem.initRenderThread();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // The size is fixed at 427 by 240, half the 854 by 480 main target, where the game
            // passes the window's GUI-scaled size.
            screen.init(this, 427, 240);
        }
    }

    public void runTick() {
        int framerateLimit = getFramerateLimit();
        if (framerateLimit < 260) {
            RenderSystem.limitDisplayFPS(framerateLimit);
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen == null) {
            HudRenderCallback.EVENT.listeners.forEach(callback -> callback.onHudRender(graphics, DeltaTracker.ONE));
        } else {
            screen.extractRenderState(graphics, 0, 0, 0.0F);
        }
        lastFrame = graphics;
        mainRenderTarget.blitToScreen();
        RenderSystem.flipFrame(null);
    }

    /**
     * This always returns the option's value; the game lowers the limit in some states, such as a
     * menu with no world loaded.
     */
    private int getFramerateLimit() {
        return options.framerateLimit().get();
    }
}

// The README's example: plays the host's part with the stand-ins in stubs/ (the game, a player, Sodium)
// and prints what each step shows. The tests use its helpers.
package com.garrinix.mineframegen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.TreeMap;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;

public final class MineFrameGenExample {
    public static final Path SETTINGS = FabricLoader.getInstance().getConfigDir().resolve("mine_frame_gen.properties");
    public static Minecraft minecraft;

    public static void main(String[] args) throws Exception {
        // Building Minecraft must write the file again, since settings() reads it next and would
        // otherwise throw NoSuchFileException.
        Files.deleteIfExists(SETTINGS);
        minecraft = new Minecraft();
        System.out.println("Started: " + SETTINGS + " " + settings());
        minecraft.setScreen(new OptionsScreen());
        show("Options opened");
        button("").onPress();
        show("Its icon pressed");
        pressTheModButtons();
        show("Its three buttons pressed");
        button("Done").onPress();
        button("Video Settings...").onPress();
        button("FPS Overlay").onPress();
        show("Done, Video Settings..., then FPS Overlay pressed");

        // Frames are generated only in a level with no screen open, as the tests check.
        minecraft.setScreen(null);
        minecraft.level = new ClientLevel();
        play("In a level at 2.0x");
        Thread.sleep(1000);
        play("A second later");
        // The three buttons left the multiplier at 2.0x, so this moves it to 1.5x; in the tests, 4
        // played frames generate 4 at 2.0x and 2 at 1.5x.
        ClientConfig.cycleGenerationMultiplier();
        play("At 1.5x");
        ClientConfig.setFrameGenerationEnabled(false);
        play("Switched off");

        // getOption throws IllegalArgumentException until the mod's Sodium entrypoint has run
        // here.
        ConfigManager.registerConfigsLate();
        Identifier enabled = Identifier.fromNamespaceAndPath("mine_frame_gen", "enabled");
        System.out.println("Sodium lists " + ConfigManager.CONFIG.modOptions.get(0).name + ": " + ConfigManager.getOption(enabled).getter.get());
        ConfigManager.setOption(enabled, true);
        System.out.println("Switched on there: " + settings());

        // load writes back what it kept, as the tests check: 25 snaps to 20, and the unreadable
        // high falls back to 50.
        Files.writeString(SETTINGS, "generationMultiplierTenths=25\nblendStrength=high");
        ClientConfig.load();
        System.out.println("Edited to 25 and high, read back as: " + settings());
    }

    private static void show(String step) {
        // One tick fills lastFrame; every child is cast to Button, so any other widget would throw
        // ClassCastException.
        minecraft.runTick();
        System.out.println(step + ": " + minecraft.lastFrame.texts + " at " + minecraft.screen.children().stream()
                .map(child -> ((Button) child).getX() + "," + ((Button) child).getY()).toList());
    }

    private static void play(String step) {
        System.out.println(step + ": 10 frames played, " + (10 + generatedFrames(10)) + " presented, vsync " + minecraft.getWindow().isVsync()
                + ", HUD " + minecraft.lastFrame.texts);
    }

    public static String settings() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(SETTINGS)) {
            properties.load(reader);
        }
        return new TreeMap<>(properties).toString();
    }

    // The current screen's first button whose label starts with the prefix; "" finds the icon, which has none.
    public static Button button(String prefix) {
        // Prefixes match by startsWith, so Generation misses Frame Generation's label; no match
        // throws NoSuchElementException.
        return minecraft.screen.children().stream().map(Button.class::cast).filter(button -> prefix.isEmpty()
                ? button.getMessage().getString().isEmpty() : button.getMessage().getString().startsWith(prefix))
                .findFirst().orElseThrow();
    }

    /**
     * From the defaults (off, 15 tenths, overlay on), these presses switch generation on, cycle to
     * 20 tenths and turn the overlay off.
     */
    public static void pressTheModButtons() {
        button("Frame Generation").onPress();
        button("Generation").onPress();
        button("FPS Overlay").onPress();
    }

    // Plays frames; returns how many generated frames were presented beside them.
    public static int generatedFrames(int frames) {
        int presented = RenderSystem.getDevice().getPresentedFrames();
        for (int frame = 0; frame < frames; frame++) {
            minecraft.runTick();
        }
        // flipFrame adds one per presented frame, so after taking away the baseline and the played
        // frames only generated ones remain: 4 ticks at 1.5x add 6, giving 2.
        return RenderSystem.getDevice().getPresentedFrames() - presented - frames;
    }
}

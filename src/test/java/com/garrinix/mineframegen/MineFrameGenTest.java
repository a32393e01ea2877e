/*
 * Checks each job on the one static game from the example: @BeforeAll deletes the settings file,
 * builds Minecraft and keeps what it wrote, and @BeforeEach restores the defaults, closes any
 * screen and enters a fresh level. Tests act by pressing buttons, ticking, or changing
 * ClientConfig or Sodium's option. They read the file, the last frame's texts and generated-frame
 * counts. State outside ClientConfig, such as the frame limit, must be undone by the test that
 * changes it.
 */
package com.garrinix.mineframegen;

import static com.garrinix.mineframegen.MineFrameGenExample.SETTINGS;
import static com.garrinix.mineframegen.MineFrameGenExample.button;
import static com.garrinix.mineframegen.MineFrameGenExample.generatedFrames;
import static com.garrinix.mineframegen.MineFrameGenExample.minecraft;
import static com.garrinix.mineframegen.MineFrameGenExample.pressTheModButtons;
import static com.garrinix.mineframegen.MineFrameGenExample.settings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrinix.mineframegen.client.FrameGenOptionsScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The jobs, through the stand-in game started once with the mod as Fabric does, and the real Mixin.
class MineFrameGenTest {
    /**
     * What construction wrote, kept before the first reset rewrites the file.
     */
    private static String written;

    @BeforeAll
    static void startTheGame() throws IOException {
        Files.deleteIfExists(SETTINGS);
        minecraft = new Minecraft();
        written = settings();
    }

    // Each test begins with the default settings, in a level, with no screen open.
    @BeforeEach
    void reset() throws IOException {
        // Files.delete throws NoSuchFileException when the file is missing, so ClientConfig.load
        // must write it again for the next test's reset.
        Files.delete(SETTINGS);
        ClientConfig.load();
        minecraft.setScreen(null);
        minecraft.level = new ClientLevel();
    }

    private static String load(String file) throws IOException {
        Files.writeString(SETTINGS, file);
        ClientConfig.load();
        return ClientConfig.getGenerationMultiplierLabel() + " " + ClientConfig.getBlendStrength();
    }

    // Presses the mod's three buttons; returns what the screen draws then.
    private static List<String> pressTheThreeButtons() throws IOException {
        pressTheModButtons();
        // From the defaults, the three presses give on, 20 tenths and overlay off.
        assertTrue(settings().endsWith("frameGenerationEnabled=true, generationMultiplierTenths=20, overlayEnabled=false}"));
        minecraft.runTick();
        return minecraft.lastFrame.texts;
    }

    @Test
    void startingTheGameWritesTheDefaultSettings() {
        assertEquals("{blendStrength=50, extraPresentEnabled=false, frameGenerationEnabled=false, "
                + "generationMultiplierTenths=15, overlayEnabled=true}", written);
    }

    @Test
    void settingsSnapTheMultiplierClampTheBlendStrengthAndFallBackOnUnreadableNumbers() throws IOException {
        // 25 tenths snaps to 20 (2.0x) and blend 5 clamps up to 10; the next line checks that load
        // wrote both back.
        assertEquals("2.0x 10", load("generationMultiplierTenths=25\nblendStrength=5"));
        assertTrue(settings().matches(".*blendStrength=10,.*Tenths=20,.*"));
        // 19 snaps down to 15 (1.5x), and 95 clamps down to 90.
        assertEquals("1.5x 90", load("generationMultiplierTenths=19\nblendStrength=95"));
        // Neither 25x nor high parses, so both fall back to the defaults 15 and 50.
        assertEquals("1.5x 50", load("generationMultiplierTenths=25x\nblendStrength=high"));
    }

    @Test
    void optionsScreenIconOpensTheModScreenAndDoneReturns() {
        OptionsScreen options = new OptionsScreen();
        minecraft.setScreen(options);
        Button video = button("Video Settings...");
        Button icon = button("");
        // The icon sits 24 pixels left of Video Settings..., on the same row.
        assertEquals(List.of(video.getX() - 24, video.getY()), List.of(icon.getX(), icon.getY()));
        icon.onPress();
        button("Done").onPress();
        // Done must return to this same OptionsScreen instance, not a new one.
        assertSame(options, minecraft.screen);
    }

    @Test
    void modScreenButtonsSwitchTheSettingsAndShowThem() throws IOException {
        minecraft.setScreen(new FrameGenOptionsScreen(null));
        assertEquals(List.of("Frame Generation: ON", "Generation: 2.0x", "FPS Overlay: OFF", "Done", "Mine Frame Gen"),
                pressTheThreeButtons());
    }

    @Test
    void videoSettingsGetTheSameButtonsAtTheTopRight() throws IOException {
        minecraft.setScreen(new VideoSettingsScreen());
        assertEquals(List.of(271, 54), List.of(button("FPS Overlay").getX(), button("FPS Overlay").getY()));
        assertEquals(List.of("Frame Generation: ON", "Generation: 2.0x", "FPS Overlay: OFF"), pressTheThreeButtons());
    }

    @Test
    void generatesEveryOtherFrameAt15xAndEveryFrameAt20xInALevelWithNoScreen() {
        // Generation is off by default, so nothing is generated.
        assertEquals(0, generatedFrames(2));
        ClientConfig.setFrameGenerationEnabled(true);
        // At 1.5x one frame is generated every other played frame: 4 played, 2 generated.
        assertEquals(2, generatedFrames(4));
        ClientConfig.cycleGenerationMultiplier();
        // At 2.0x each played frame gets one generated frame.
        assertEquals(4, generatedFrames(4));
        minecraft.setScreen(new OptionsScreen());
        // An open screen, and below it a missing level, each stop generation.
        assertEquals(0, generatedFrames(2));
        minecraft.setScreen(null);
        minecraft.level = null;
        assertEquals(0, generatedFrames(2));
    }

    @Test
    void generatingBypassesTheFrameLimitAndVsyncUntilSwitchedOff() {
        // At 10 FPS each limited frame waits until 100 ms after the last, so three frames take
        // over 150 ms unless generation bypasses the limit.
        minecraft.options.framerateLimit().set(10);
        for (boolean enabled : List.of(true, false)) {
            ClientConfig.setFrameGenerationEnabled(enabled);
            long start = System.nanoTime();
            generatedFrames(3);
            assertEquals(enabled, System.nanoTime() - start < 150_000_000L);
            assertEquals(!enabled, minecraft.getWindow().isVsync());
        }
        // Restores 260 so the following tests on the shared game are not held to 10 FPS.
        minecraft.options.framerateLimit().set(260);
    }

    @Test
    void overlayShowsTheFpsLineWhileItIsOn() {
        minecraft.runTick();
        // The overlay is on by default and shows the off line while generation is off.
        assertEquals(List.of("MFG FPS: off"), minecraft.lastFrame.texts);
        ClientConfig.setFrameGenerationEnabled(true);
        minecraft.runTick();
        assertTrue(minecraft.lastFrame.texts.get(0).startsWith("MFG FPS 1.5x: after "));
        ClientConfig.setOverlayEnabled(false);
        minecraft.runTick();
        assertEquals(List.of(), minecraft.lastFrame.texts);
    }

    @Test
    void sodiumPageSwitchesFrameGenerationAndResetsTheRenderer() throws IOException {
        Identifier enabled = Identifier.fromNamespaceAndPath("mine_frame_gen", "enabled");
        // Registering twice must still leave exactly one mod entry in the shared CONFIG.
        ConfigManager.registerConfigsLate();
        ConfigManager.registerConfigsLate();
        assertEquals("[Mine Frame Gen 1.0.0 Frame Generation]", ConfigManager.CONFIG.modOptions.stream()
                .map(mod -> mod.name + " " + mod.version + " " + mod.pages.get(0).name.getString()).toList().toString());
        assertEquals(false, ConfigManager.getOption(enabled).getter.get());
        ClientConfig.cycleGenerationMultiplier();
        ConfigManager.setOption(enabled, true);
        assertTrue(settings().contains("frameGenerationEnabled=true"));
        // At 2.0x two frames would give two, but the apply hook's renderer reset leaves the first
        // frame after it without a generated one, giving 1.
        assertEquals(1, generatedFrames(2));
        // Setting the same value again still runs the setter and hook, so the next frame again
        // generates nothing.
        ConfigManager.setOption(enabled, true);
        assertEquals(0, generatedFrames(1));
    }
}

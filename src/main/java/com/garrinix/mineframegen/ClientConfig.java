/*
 * Keeps the mod's client settings in static fields. It loads them from a properties file in the
 * Fabric config directory and writes the whole file back after loading and after every setter
 * call. Values are normalized as they come in: the multiplier is kept in tenths and snapped to 15
 * or 20, and blend strength is clamped to 10..90. Other classes read the getters on each frame or
 * button click, so load has to run before they do.
 */
package com.garrinix.mineframegen;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public final class ClientConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("mine_frame_gen.properties");

    public static final boolean DEFAULT_FRAME_GENERATION_ENABLED = false;
    public static final boolean DEFAULT_OVERLAY_ENABLED = true;
    public static final boolean DEFAULT_EXTRA_PRESENT_ENABLED = false;
    /**
     * Multipliers are counted in tenths, so 15 means 1.5x and 20 means 2.0x. Only these two values
     * survive normalization.
     */
    public static final int MULTIPLIER_1_5X = 15;
    public static final int MULTIPLIER_2_0X = 20;
    public static final int DEFAULT_GENERATION_MULTIPLIER = MULTIPLIER_1_5X;
    public static final int DEFAULT_BLEND_STRENGTH = 50;
    public static final int MIN_BLEND_STRENGTH = 10;
    public static final int MAX_BLEND_STRENGTH = 90;
    public static final int BLEND_STRENGTH_STEP = 5;

    private static boolean frameGenerationEnabled = DEFAULT_FRAME_GENERATION_ENABLED;
    private static boolean overlayEnabled = DEFAULT_OVERLAY_ENABLED;
    private static boolean extraPresentEnabled = DEFAULT_EXTRA_PRESENT_ENABLED;
    private static int generationMultiplier = DEFAULT_GENERATION_MULTIPLIER;
    private static int blendStrength = DEFAULT_BLEND_STRENGTH;

    private ClientConfig() {
    }

    public static void load() {
        Properties properties = new Properties();
        // A missing file is not an error: the properties stay empty and every lookup below returns
        // its default. If reading fails part way, keys already parsed are kept and the rest use
        // their defaults.
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                properties.load(reader);
            } catch (IOException exception) {
                LOGGER.warn("Failed to load Mine Frame Gen config. Defaults will be used.", exception);
            }
        }

        // Boolean.parseBoolean treats anything other than a case-insensitive "true" as false. A
        // value such as "yes" therefore turns off even an option whose default is true.
        frameGenerationEnabled = Boolean.parseBoolean(properties.getProperty(
                "frameGenerationEnabled",
                Boolean.toString(DEFAULT_FRAME_GENERATION_ENABLED)
        ));
        overlayEnabled = Boolean.parseBoolean(properties.getProperty(
                "overlayEnabled",
                Boolean.toString(DEFAULT_OVERLAY_ENABLED)
        ));
        extraPresentEnabled = Boolean.parseBoolean(properties.getProperty(
                "extraPresentEnabled",
                Boolean.toString(DEFAULT_EXTRA_PRESENT_ENABLED)
        ));
        // A stored 17 normalizes to 15 and a stored 25 to 20. Text that cannot be parsed falls
        // back to 15 through readInt.
        generationMultiplier = normalizeMultiplier(readInt(
                properties,
                "generationMultiplierTenths",
                DEFAULT_GENERATION_MULTIPLIER
        ));
        // Out-of-range values are clamped rather than rejected, so 5 becomes 10 and 95 becomes 90.
        blendStrength = clamp(
                readInt(properties, "blendStrength", DEFAULT_BLEND_STRENGTH),
                MIN_BLEND_STRENGTH,
                MAX_BLEND_STRENGTH
        );
        // Saving right away creates the file on first launch and replaces invalid or missing
        // entries with the normalized values just computed.
        save();
    }

    public static boolean isFrameGenerationEnabled() {
        return frameGenerationEnabled;
    }

    public static void setFrameGenerationEnabled(boolean enabled) {
        frameGenerationEnabled = enabled;
        // Each setter saves synchronously, so every click on an option button rewrites the file.
        save();
    }

    public static boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    public static void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
        save();
    }

    public static boolean isExtraPresentEnabled() {
        return extraPresentEnabled;
    }

    public static void setExtraPresentEnabled(boolean enabled) {
        extraPresentEnabled = enabled;
        save();
    }

    public static int getGenerationMultiplier() {
        // The value is normalized again on read, so callers comparing against 20 only ever see 15
        // or 20.
        return normalizeMultiplier(generationMultiplier);
    }

    public static void setGenerationMultiplier(int multiplier) {
        generationMultiplier = normalizeMultiplier(multiplier);
        save();
    }

    public static void cycleGenerationMultiplier() {
        setGenerationMultiplier(getGenerationMultiplier() == MULTIPLIER_1_5X
                ? MULTIPLIER_2_0X
                : MULTIPLIER_1_5X);
    }

    public static int getGeneratedFrameInterval() {
        // Gives how many source frames make one cycle that ends in a generated frame. A value of 1
        // adds a generated frame after every source frame, which doubles the frames (2.0x). A
        // value of 2 adds one after every second source frame, giving three frames per two sources
        // (1.5x).
        return getGenerationMultiplier() == MULTIPLIER_2_0X ? 1 : 2;
    }

    public static String getGenerationMultiplierLabel() {
        return getGenerationMultiplier() == MULTIPLIER_2_0X ? "2.0x" : "1.5x";
    }

    public static int getBlendStrength() {
        return blendStrength;
    }

    public static void setBlendStrength(int strength) {
        blendStrength = clamp(strength, MIN_BLEND_STRENGTH, MAX_BLEND_STRENGTH);
        save();
    }

    private static void save() {
        Properties properties = new Properties();
        properties.setProperty("frameGenerationEnabled", Boolean.toString(frameGenerationEnabled));
        properties.setProperty("overlayEnabled", Boolean.toString(overlayEnabled));
        properties.setProperty("extraPresentEnabled", Boolean.toString(extraPresentEnabled));
        properties.setProperty("generationMultiplierTenths", Integer.toString(getGenerationMultiplier()));
        properties.setProperty("blendStrength", Integer.toString(blendStrength));

        try {
            // Creates the config directory if needed. An IOException here or while writing is only
            // logged, and the in-memory values stay as they were set.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                properties.store(writer, "Mine Frame Gen client config");
            }
        } catch (IOException exception) {
            LOGGER.warn("Failed to save Mine Frame Gen config.", exception);
        }
    }

    private static int readInt(Properties properties, String key, int fallback) {
        try {
            // The fallback is turned into text so that a missing key parses to the default.
            // Whitespace around the value is trimmed before parsing.
            return Integer.parseInt(properties.getProperty(key, Integer.toString(fallback)).trim());
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    private static int normalizeMultiplier(int multiplier) {
        // Anything at or above 20 means 2.0x. Everything lower, including zero and negative
        // numbers, means 1.5x.
        return multiplier >= MULTIPLIER_2_0X ? MULTIPLIER_2_0X : MULTIPLIER_1_5X;
    }

    private static int clamp(int value, int minimum, int maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}

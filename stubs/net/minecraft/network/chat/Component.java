// Stand-in for Minecraft's text: a key and its arguments, read from the game's and each mod's lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class Component {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        if (language == null) {
            language = new HashMap<>();
            load("minecraft");
            FabricLoader.getInstance().mods.forEach(mod -> load(mod.get("id").getAsString()));
        }
        Object[] texts = Arrays.stream(args).map(arg -> arg instanceof Component text ? text.getString() : arg).toArray();
        // String.format accepts any specifier and throws on a mismatch, whereas the game's
        // translations take only %s, %n$s and %%, and show the raw text when formatting fails.
        return String.format(language.getOrDefault(key, key), texts);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Component text && key.equals(text.key) && Arrays.equals(args, text.args);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + Arrays.hashCode(args);
    }

    private static void load(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in != null) {
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }
}

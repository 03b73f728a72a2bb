package com.milelor.lootpreview;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The mod's settings, kept as JSON in config/lootpreview.json under the game directory (the game's
 * working directory). Callers change the fields of get() and then call save().
 */
public class LootPreviewConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = Path.of("config", LootPreviewConstants.MOD_ID + ".json");

    private static LootPreviewConfig instance = new LootPreviewConfig();

    public boolean previewOnRight = true;
    public boolean toggleMode = false;
    public boolean hardToggle = false;

    public static LootPreviewConfig get() {
        return instance;
    }

    /**
     * A missing or unreadable file leaves the defaults in place.
     */
    public static void load() {
        if (!Files.exists(CONFIG_PATH)) return;
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            LootPreviewConfig loaded = GSON.fromJson(reader, LootPreviewConfig.class);
            if (loaded != null) instance = loaded;
        } catch (IOException | JsonParseException e) {
            LootPreviewConstants.LOGGER.error("Failed to load config from {}", CONFIG_PATH, e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            LootPreviewConstants.LOGGER.error("Failed to save config to {}", CONFIG_PATH, e);
        }
    }
}

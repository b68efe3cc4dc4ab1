/*
 * Loads the JSON config asset on first use and caches it, so later calls return the same object.
 */
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's config, the asset norrovia_config.json, read once.
 */
public class ULConfig {
    private static final String TAG = "ULConfig";
    private static final String CONFIG_FILE = "norrovia_config.json";

    private static JsonObject configJsonObject;

    public static synchronized JsonObject getConfigJsonObject() {
        if (configJsonObject == null) {
            // Needs ULApplication.onCreate to have run, since the assets come from its instance.
            try (Reader reader = new InputStreamReader(ULApplication.getMApplication().getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
                configJsonObject = JsonObject.readFrom(reader);
            } catch (IOException e) {
                // Only IOException is caught here; the field stays null, so the next call reads
                // the file again.
                ULLog.e(TAG, "read " + CONFIG_FILE + " failed:" + e);
            }
        }
        return configJsonObject;
    }
}

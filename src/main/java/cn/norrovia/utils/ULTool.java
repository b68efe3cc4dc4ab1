package cn.norrovia.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Arrays;
import java.util.Random;

public class ULTool {
    private static final Random random = new Random();

    /**
     * The value as a string: a string as it is, any other value as its JSON text. def when obj is
     * null or the value is absent or null.
     */
    public static String GetJsonVal(JsonObject obj, String key, String def) {
        JsonValue value = obj == null ? null : obj.get(key);
        if (value == null || value.isNull()) {
            return def;
        }
        return value.isString() ? value.asString() : value.toString();
    }

    public static JsonObject GetJsonValObject(JsonObject obj, String key, JsonObject def) {
        JsonValue value = obj == null ? null : obj.get(key);
        return value != null && value.isObject() ? value.asObject() : def;
    }

    public static boolean GetJsonValBoolean(JsonObject obj, String key, boolean def) {
        JsonValue value = obj == null ? null : obj.get(key);
        return value != null && value.isBoolean() ? value.asBoolean() : def;
    }

    /**
     * A copy of obj with the members of other added. A member obj already has is replaced only when
     * isCover.
     */
    public static JsonObject mergeJson(JsonObject obj, JsonObject other, boolean isCover) {
        JsonObject merged = JsonObject.readFrom(obj.toString());
        if (other != null) {
            for (JsonObject.Member member : other) {
                if (isCover || merged.get(member.getName()) == null) {
                    merged.set(member.getName(), member.getValue());
                }
            }
        }
        return merged;
    }

    /**
     * The online parameters come from the maker's service, which this build does not have, so the
     * value is read from the config.
     */
    public static String getCopOrConfigString(String key, String def) {
        return GetJsonVal(ULConfig.getConfigJsonObject(), key, def);
    }

    public static String[] getStrArray(String... strings) {
        return strings;
    }

    /**
     * One of the params split by regex, drawn at random with the weights of probabilities split the
     * same way. The weights are equal where probabilities does not give one positive total of
     * numbers, one per param.
     */
    public static String getProbabilityParamBySplit(String params, String probabilities, String regex) {
        String[] paramArray = params.split(regex);
        if (paramArray.length < 2) {
            return params;
        }
        String[] probabilityArray = probabilities.split(regex);
        double[] weights = new double[paramArray.length];
        double total = 0;
        if (probabilityArray.length == paramArray.length) {
            try {
                for (int i = 0; i < weights.length; i++) {
                    weights[i] = Double.parseDouble(probabilityArray[i].trim());
                    total += weights[i];
                }
            } catch (NumberFormatException e) {
                total = 0;
            }
        }
        if (total <= 0) {
            Arrays.fill(weights, 1);
            total = weights.length;
        }
        double draw = random.nextDouble() * total;
        for (int i = 0; i < weights.length; i++) {
            draw -= weights[i];
            if (draw < 0) {
                return paramArray[i];
            }
        }
        return paramArray[paramArray.length - 1];
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Defines models that write themselves to a JSONObject and read themselves back from one. It also
 * holds a reflective factory that builds a subclass through its public no-argument constructor and
 * then fills it with fromJson. Both toMap and toString are built on the subclass's toJson.
 */
package app.json;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base class for models that convert to and from a {@link JSONObject}.
 */
public abstract class JsonModel {
    public static final ModelFactory FACTORY = new ModelFactory();

    public abstract JSONObject toJson();

    public abstract void fromJson(JSONObject json);

    public final Map<String,String> toMap() {
        Map<String, String> map = new HashMap<>();
        final JSONObject obj = toJson();
        final Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            // Each value is stored as a string, so a nested object appears as its JSON text rather
            // than as a map.
            map.put(key, obj.optString(key, null));
        }
        return map;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public static final class ModelFactory {
        /**
         * Create instance of {@link JsonModel} using Java reflect.
         */
        public final <T extends JsonModel> T create(JSONObject json,
                Class<T> clazz) throws IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException {
            T obj = null;
            if (json != null) {
                // getConstructor needs a public no-argument constructor; without one it throws
                // NoSuchMethodException to the caller. A null json skips construction entirely.
                obj = clazz.getConstructor().newInstance();
                obj.fromJson(json);
            }
            return obj;
        }
    }
}

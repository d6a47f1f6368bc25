/*
 * Turns a JSON response string into an ApiResponse whose data field holds a model of the caller's
 * class, built through JsonModel.FACTORY from the "data" object.
 */
package app.json;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponse<T extends JsonModel> {
    public static final Factory FACTORY = new Factory();

    public T data;

    public final T getData() {
        return data;
    }

    public static final class Factory {
        public final <T extends JsonModel> ApiResponse<T> parse(String jsonString,
                                                                Class<T> clazz) throws
                IllegalAccessException, InstantiationException, NoSuchMethodException,
                InvocationTargetException, JSONException {
            // A malformed string makes this constructor throw JSONException, which parse passes to
            // its caller.
            JSONObject json = new JSONObject(jsonString);
            ApiResponse<T> response = new ApiResponse<>();
            final int code = json.optInt("code");
            final String msg = json.optString("message");

            JSONObject dataJson = json.optJSONObject("data");
            // When "data" is missing or not an object, dataJson is null and create returns null,
            // so getData() gives null rather than throwing.
            response.data = JsonModel.FACTORY.create(dataJson, clazz);
            return response;
        }
    }
}

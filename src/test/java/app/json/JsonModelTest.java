/*
 * Checks JsonModel's conversions and factory through a small User model, and ApiResponse's parsing
 * of its data field into that model.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class JsonModelTest {
    /**
     * Public static nested class with an implicit no-arg constructor; it overrides JsonModel's two
     * conversion methods.
     */
    public static class User extends JsonModel {
        String name;
        int age;

        @Override
        public JSONObject toJson() {
            try {
                return new JSONObject().put("name", name).put("age", age);
            } catch (Exception e) {
                // put throws the checked JSONException; toJson declares none, so it is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void fromJson(JSONObject json) {
            // optString and optInt do not throw on a missing key; optInt then gives 0.
            name = json.optString("name");
            age = json.optInt("age");
        }
    }

    @Test
    public void modelConvertsAndFactoryCreatesFromJsonOrGivesNull() throws Exception {
        User user = JsonModel.FACTORY.create(new JSONObject("{\"name\":\"Ann\",\"age\":7}"), User.class);
        assertEquals("Ann", user.name);
        Map<String, String> expected = new HashMap<>();
        expected.put("name", "Ann");
        expected.put("age", "7");
        // toMap turns each value into a string: age 7 becomes "7".
        assertEquals(expected, user.toMap());
        // toString gives JSON text that parses back to the same fields.
        assertEquals("Ann", new JSONObject(user.toString()).getString("name"));
        // A null JSON gives a null model rather than an exception.
        assertNull(JsonModel.FACTORY.create(null, User.class));
    }

    @Test
    public void apiResponseParsesDataOrLeavesItNull() throws Exception {
        ApiResponse<User> response = ApiResponse.FACTORY.parse(
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"name\":\"Bo\",\"age\":3}}", User.class);
        assertEquals("Bo", response.getData().name);
        assertEquals(3, response.getData().age);
        // Without a "data" key the response still parses; only getData is null.
        assertNull(ApiResponse.FACTORY.parse("{\"code\":1,\"message\":\"none\"}", User.class).getData());
    }
}

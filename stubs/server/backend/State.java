/*
 * Part of the stand-in for the app's own server (see Backend): what it keeps.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    final JsonObject seed;
    final List<User> users = new ArrayList<>();
    /** Verification codes sent, by phone and type. */
    final Map<String, String> codes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    /** Records by kind; a kind named in the seed starts with the seed's records. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private int lastId = 1000;

    State(JsonObject seed) {
        this.seed = seed;
    }

    public List<JsonObject> records(String kind) {
        List<JsonObject> list = records.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            if (seed.has(kind)) {
                for (JsonElement record : seed.getAsJsonArray(kind)) {
                    list.add(record.getAsJsonObject().deepCopy());
                }
            }
            records.put(kind, list);
        }
        return list;
    }

    JsonObject add(String kind, JsonObject record) {
        record.addProperty("id", ++lastId);
        records(kind).add(record);
        return record;
    }

    public JsonObject byId(String kind, String id) {
        for (JsonObject record : records(kind)) {
            if (record.get("id").getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    public User addUser(String phone, String password) {
        User user = new User(users.size() + 1, phone, password);
        users.add(user);
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    User userByToken(String token) {
        for (User user : users) {
            if (user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }
}

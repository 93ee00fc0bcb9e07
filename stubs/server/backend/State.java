/*
 * Part of the stand-in for the app's own server (see Backend): what it keeps.
 */
package backend;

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
    final Map<String, byte[]> files = new HashMap<>();

    State(JsonObject seed) {
        this.seed = seed;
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

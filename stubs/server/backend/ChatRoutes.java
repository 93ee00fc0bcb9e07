/*
 * Part of the stand-in for the app's own server (see Backend), and for the IM service's server API
 * (groupmanage/RetrofitService: group/...json), which can't be had here: its groups with their
 * members and muted members. A clinic's group has the clinic's id. The app server keeps which
 * groups a user is in (base/group...), the users' names (base/read) and the user's contacts: the
 * doctors of the clinics whose groups the user is in.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ChatRoutes {

    static void install(final Backend backend) {
        backend.imRoute("group/join.json", r -> {
            JsonObject group = backend.state().byId("im_group", r.need("groupId"));
            if (group == null) {
                group = new JsonObject();
                group.addProperty("id", r.need("groupId"));
                group.addProperty("name", r.param("groupName", ""));
                group.add("members", new JsonArray());
                group.add("gagged", new JsonArray());
                backend.state().records("im_group").add(group);
            }
            add(group.getAsJsonArray("members"), r.need("userId"));
            return null;
        });
        backend.imRoute("group/quit.json", r -> {
            JsonObject group = group(backend, r);
            group.getAsJsonArray("members").remove(new JsonPrimitive(r.need("userId")));
            group.getAsJsonArray("gagged").remove(new JsonPrimitive(r.need("userId")));
            return null;
        });
        backend.imRoute("group/user/query.json", r -> users(group(backend, r).getAsJsonArray("members"), "id"));
        // The mute here has no end, because this stub never reads the minute parameter that the IM
        // service takes as the mute's length.
        backend.imRoute("group/user/gag/add.json", r -> {
            add(group(backend, r).getAsJsonArray("gagged"), r.need("userId"));
            return null;
        });
        backend.imRoute("group/user/gag/rollback.json", r -> {
            group(backend, r).getAsJsonArray("gagged").remove(new JsonPrimitive(r.need("userId")));
            return null;
        });
        // Each row carries only userId here, while the IM service also gives the time each muted
        // user's mute ends.
        backend.imRoute("group/user/gag/list.json", r -> users(group(backend, r).getAsJsonArray("gagged"), "userId"));

        backend.route("api/v1/base/group", r -> RecordRoutes.page(r, groups(backend, r.need("user_id"))));
        backend.route("api/v1/base/groupadd", r -> {
            String user = r.need("user_id");
            for (JsonObject group : groups(backend, user)) {
                if (group.get("groupid").getAsString().equals(r.need("groupid"))) {
                    return null;
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("user_id", Integer.parseInt(user));
            for (String field : new String[]{"clinic_id", "groupid", "groupname", "picture"}) {
                group.addProperty(field, r.param(field, ""));
            }
            backend.state().add("group_member", group);
            return null;
        });
        backend.route("api/v1/base/groupdel", r -> {
            for (JsonObject group : groups(backend, r.need("user_id"))) {
                if (group.get("groupid").getAsString().equals(r.need("group_id"))) {
                    backend.state().records("group_member").remove(group);
                }
            }
            return null;
        });
        backend.route("api/v1/base/read", r -> {
            JsonArray list = new JsonArray();
            for (String id : r.need("user_id").split(",")) {
                User user = null;
                for (User candidate : backend.state().users) {
                    user = String.valueOf(candidate.id).equals(id.trim()) ? candidate : user;
                }
                if (user == null) {
                    list.add(JsonNull.INSTANCE);
                } else {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", String.valueOf(user.id));
                    row.addProperty("realname", user.realname.isEmpty() ? user.nickname : user.realname);
                    row.addProperty("picture", user.picture);
                    row.addProperty("group_ids", "2");
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        backend.route("api/v1/userauth/maillist", r -> {
            List<JsonObject> doctors = new ArrayList<>();
            for (JsonObject group : groups(backend, String.valueOf(r.user().id))) {
                for (JsonObject doctor : backend.state().records("doctors")) {
                    if (doctor.get("clinic_id").getAsString().equals(group.get("clinic_id").getAsString())) {
                        doctors.add(doctor);
                    }
                }
            }
            return RecordRoutes.page(r, doctors);
        });
    }

    private static JsonObject group(Backend backend, Backend.Request r) {
        JsonObject group = backend.state().byId("im_group", r.need("groupId"));
        if (group == null) {
            throw new Backend.Failure("group not found");
        }
        return group;
    }

    private static void add(JsonArray ids, String id) {
        if (!ids.contains(new JsonPrimitive(id))) {
            ids.add(id);
        }
    }

    /** {"users": [{field: id}, ...]}. */
    private static JsonObject users(JsonArray ids, String field) {
        JsonArray users = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject user = new JsonObject();
            user.add(field, id);
            users.add(user);
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        return data;
    }

    /** The app server's record of the groups the user is in. */
    private static List<JsonObject> groups(Backend backend, String user) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : backend.state().records("group_member")) {
            if (group.get("user_id").getAsString().equals(user)) {
                groups.add(group);
            }
        }
        return groups;
    }
}

/*
 * Part of the stand-in for the app's own server (see Backend): the user's own records —
 * addresses, family members and emergency contacts, medical records, reviews of doctors, and the
 * orders made for the user (status 5 once received; "remind" while not yet seen in the list).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RecordRoutes {
    private static final int PAGE = 12;
    private static final String[] ADDRESS = {"receiver", "tel", "province", "city", "area", "content"};
    private static final String[] PERSON = {"name", "age", "relation", "phone", "idcard"};
    private static final String[] MEDICAL = {"hospital", "date", "symptom", "content"};

    static void install(final Backend backend) {
        backend.route("api/v1/userauth/address", r -> page(r, mine(backend, r, "address", null)));
        backend.route("api/v1/userauth/addressadd", r -> {
            JsonObject address = add(backend, r, "address", ADDRESS);
            setDefault(backend, r, address);
            return null;
        });
        backend.route("api/v1/userauth/addressedit", r -> {
            JsonObject address = edit(backend, r, "address", "address_id", ADDRESS);
            setDefault(backend, r, address);
            return null;
        });
        backend.route("api/v1/userauth/addressdel", r -> delete(backend, r, "address", "address_id"));

        backend.route("api/v1/userauth/family_atten", r -> page(r, mine(backend, r, "family_atten", r.need("type"))));
        backend.route("api/v1/userauth/family_attenadd", r -> {
            JsonObject person = add(backend, r, "family_atten", PERSON);
            copy(r, person, "sex", "address", "type");
            return null;
        });
        backend.route("api/v1/userauth/family_attenedit", r -> {
            JsonObject person = edit(backend, r, "family_atten", "family_atten_id", PERSON);
            copy(r, person, "sex", "address");
            return null;
        });
        backend.route("api/v1/userauth/family_attendel", r -> delete(backend, r, "family_atten", "family_atten_id"));

        backend.route("api/v1/userauth/medical", r -> page(r, mine(backend, r, "medical", null)));
        backend.route("api/v1/userauth/medicaladd", r -> {
            add(backend, r, "medical", MEDICAL);
            return null;
        });
        backend.route("api/v1/userauth/medicaledit", r -> {
            edit(backend, r, "medical", "medical_id", MEDICAL);
            return null;
        });
        backend.route("api/v1/userauth/medicaldel", r -> delete(backend, r, "medical", "medical_id"));

        backend.route("api/v1/userauth/doctor_comment", r -> {
            JsonObject doctor = backend.state().byId("doctors", r.need("doctor_id"));
            if (doctor == null) {
                throw new Backend.Failure("没有这位医生");
            }
            JsonObject comment = add(backend, r, "user_comment", new String[]{"total_star", "total_level", "total_smile"});
            copy(r, comment, "content");
            comment.addProperty("reviewer", r.user().nickname);
            comment.addProperty("addtime", ClinicRoutes.now());
            comment.add("doctor_id", doctor.get("id"));
            comment.add("nickname", doctor.get("realname"));
            comment.add("picture", doctor.get("picture"));
            comment.add("clinic_name", backend.state().byId("clinics", doctor.get("clinic_id").getAsString()).get("name"));
            return null;
        });
        backend.route("api/v1/userauth/user_comment", r -> page(r, mine(backend, r, "user_comment", null)));
        orderRoutes(backend);
        backend.route("api/v1/userauth/user_commentdel", r -> {
            for (String id : r.need("user_comment_id").split(",")) {
                backend.state().records("user_comment").remove(own(backend, r, "user_comment", id.trim()));
            }
            return null;
        });
    }

    private static void orderRoutes(final Backend backend) {
        backend.route("api/v1/userauth/order", r -> page(r, newestFirst(mine(backend, r, "order", null))));
        backend.route("api/v1/userauth/status5", r -> {
            own(backend, r, "order", r.need("order_id")).addProperty("status", 5);
            return null;
        });
        backend.route("api/v1/userauth/order_remind", r -> {
            int unseen = 0;
            for (JsonObject order : mine(backend, r, "order", null)) {
                unseen += order.get("remind").getAsBoolean() ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", unseen);
            return data;
        });
        backend.route("api/v1/userauth/order_remindedit", r -> {
            for (JsonObject order : mine(backend, r, "order", null)) {
                order.addProperty("remind", false);
            }
            return null;
        });
        backend.route("api/v1/userauth/order_address", r -> {
            JsonObject order = own(backend, r, "order", r.need("order_id"));
            for (String field : new String[]{"receiver", "tel", "address"}) {
                order.addProperty(field, r.need(field));
            }
            copy(r, order, "message");
            return null;
        });
    }

    /** The user's records of a kind (of one type, when type is given). */
    static List<JsonObject> mine(Backend backend, Backend.Request r, String kind, String type) {
        int user = r.user().id;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : backend.state().records(kind)) {
            if (record.get("user_id").getAsInt() == user
                    && (type == null || type.equals(record.get("type").getAsString()))) {
                mine.add(record);
            }
        }
        return mine;
    }

    /** The records, the last added first. */
    static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> list = new ArrayList<>(records);
        Collections.reverse(list);
        return list;
    }

    /** The page of 12 that starts at sline. */
    static JsonObject page(Backend.Request r, List<JsonObject> all) {
        int from = Math.min(Integer.parseInt(r.param("sline", "0")), all.size());
        JsonObject data = new JsonObject();
        data.add("list", new com.google.gson.Gson().toJsonTree(all.subList(from, Math.min(from + PAGE, all.size()))));
        return data;
    }

    static JsonObject add(Backend backend, Backend.Request r, String kind, String[] fields) {
        JsonObject record = new JsonObject();
        record.addProperty("user_id", r.user().id);
        for (String field : fields) {
            record.addProperty(field, r.need(field));
        }
        return backend.state().add(kind, record);
    }

    private static JsonObject edit(Backend backend, Backend.Request r, String kind, String idParam, String[] fields) {
        JsonObject record = own(backend, r, kind, r.need(idParam));
        for (String field : fields) {
            record.addProperty(field, r.need(field));
        }
        return record;
    }

    private static Object delete(Backend backend, Backend.Request r, String kind, String idParam) {
        backend.state().records(kind).remove(own(backend, r, kind, r.need(idParam)));
        return null;
    }

    /** The record of that id, when it is the user's. */
    static JsonObject own(Backend backend, Backend.Request r, String kind, String id) {
        JsonObject record = backend.state().byId(kind, id);
        if (record == null || record.get("user_id").getAsInt() != r.user().id) {
            throw new Backend.Failure("记录不存在");
        }
        return record;
    }

    static void copy(Backend.Request r, JsonObject record, String... fields) {
        for (String field : fields) {
            record.addProperty(field, r.param(field, ""));
        }
    }

    /** A default address makes the user's other addresses not default. */
    private static void setDefault(Backend backend, Backend.Request r, JsonObject address) {
        boolean isDefault = "1".equals(r.param("default", "0"));
        if (isDefault) {
            for (JsonObject other : mine(backend, r, "address", null)) {
                other.addProperty("default", 0);
            }
        }
        address.addProperty("default", isDefault ? 1 : 0);
    }
}

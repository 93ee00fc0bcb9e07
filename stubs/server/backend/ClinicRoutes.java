/*
 * Part of the stand-in for the app's own server (see Backend): clinics and their doctors, reviews,
 * follows, appointments, and the system messages (to everyone, user_id 0, or to one user) with who
 * has read them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ClinicRoutes {
    /** Clinics this near to the user's place ("lat,lng") are that place's clinics. */
    private static final double CITY_KM = 50;
    private static final String[] APPOINTMENT = {"clinic_id", "user_to_id", "name", "tel", "sex", "age", "content"};

    static void install(final Backend backend) {
        backend.route("api/v1/user/index", r -> {
            final double[] here = coords(r.need("coords"));
            String word = r.param("search", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject clinic : backend.state().records("clinics")) {
                double km = km(here, coords(clinic.get("coords").getAsString()));
                if (km <= CITY_KM && (clinic.get("name").getAsString().contains(word)
                        || clinic.get("address").getAsString().contains(word))) {
                    JsonObject row = clinic.deepCopy();
                    row.addProperty("distance", String.format(Locale.US, "%.1f", km));
                    row.addProperty("picture", clinic.get("album").getAsString());
                    row.add("doctor", doctors(backend, clinic.get("id").getAsString()));
                    list.add(row);
                }
            }
            // 1 综合: the platform's own order; 2 距离: nearest first; 3 评分: best rated first
            if ("2".equals(r.param("tab", "1"))) {
                list.sort(Comparator.comparingDouble(row -> row.get("distance").getAsDouble()));
            } else if ("3".equals(r.param("tab", "1"))) {
                list.sort(Comparator.comparingDouble(row -> -stars(backend, row.get("id").getAsString(), "total_star")));
            }
            return RecordRoutes.page(r, list);
        });
        backend.route("api/v1/user/clinic", r -> clinic(backend, r.need("clinic_id")));
        backend.route("api/v1/user/doctor", r -> {
            JsonObject data = new JsonObject();
            data.add("list", doctors(backend, clinic(backend, r.need("clinic_id")).get("id").getAsString()));
            return data;
        });
        backend.route("api/v1/user/user_comment", r -> list(comments(backend, "clinic_id", r.need("clinic_id")),
                "content", "doctor_realname=nickname", "user_realname=reviewer", "addtime", "total_star"));
        backend.route("api/v1/user/doctorcon", r -> {
            JsonObject doctor = doctor(backend, r.need("doctor_id"));
            JsonObject data = new JsonObject();
            data.add("realname", doctor.get("realname"));
            data.add("picture", doctor.get("picture"));
            data.add("clinic_name", clinic(backend, doctor.get("clinic_id").getAsString()).get("name"));
            data.add("description", doctor.get("description"));
            for (String score : new String[]{"total_star", "total_level", "total_smile"}) {
                data.addProperty(score + "_avg", String.format(Locale.US, "%.1f",
                        stars(backend, doctor.get("clinic_id").getAsString(), score, doctor.get("id").getAsString())));
            }
            return data;
        });
        backend.route("api/v1/user/doctor_comment", r -> list(comments(backend, "doctor_id",
                doctor(backend, r.need("doctor_id")).get("id").getAsString()),
                "nickname=reviewer", "total_star", "content", "addtime"));

        backend.route("api/v1/userauth/clinic_attentionfind", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", following(backend, r) == null ? 0 : 1);
            return data;
        });
        backend.route("api/v1/userauth/clinic_attention", r -> {
            JsonObject follow = following(backend, r);
            if (follow != null) {
                backend.state().records("clinic_attention").remove(follow);
            } else {
                follow = new JsonObject();
                follow.addProperty("user_id", r.user().id);
                follow.add("clinic_id", clinic(backend, r.need("clinic_id")).get("id"));
                backend.state().add("clinic_attention", follow);
            }
            return null;
        });

        backend.route("api/v1/userauth/subscribeadd", r -> {
            doctor(backend, r.need("user_to_id"));
            JsonObject appointment = RecordRoutes.add(backend, r, "subscribe", APPOINTMENT);
            appointment.add("nickname", appointment.get("name"));
            appointment.addProperty("time", format("yyyy-MM-dd HH:mm", new Date(Long.parseLong(r.need("subscribe_time")) * 1000)));
            appointment.addProperty("addtime", now());
            appointment.addProperty("status", 1);
            return null;
        });
        backend.route("api/v1/userauth/subscribe", r -> RecordRoutes.page(r,
                RecordRoutes.newestFirst(RecordRoutes.mine(backend, r, "subscribe", null))));
        backend.route("api/v1/userauth/unsubscribe", r -> {
            JsonObject appointment = RecordRoutes.own(backend, r, "subscribe", r.need("subscribe_id"));
            if (appointment.get("status").getAsInt() != 1) {
                throw new Backend.Failure("该预约不能取消");
            }
            appointment.addProperty("status", 4);
            return null;
        });

        backend.route("api/v1/userauth/message", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject message : messages(backend, r)) {
                JsonObject row = message.deepCopy();
                row.remove("read");
                row.addProperty("log_status", read(message, r.user().id) ? 1 : 0);
                rows.add(0, row);
            }
            return RecordRoutes.page(r, rows);
        });
        backend.route("api/v1/userauth/messagered", r -> {
            JsonObject message = backend.state().byId("message", r.need("message_id"));
            if (message == null || !messages(backend, r).contains(message)) {
                throw new Backend.Failure("没有这条消息");
            }
            if (!read(message, r.user().id)) {
                message.getAsJsonArray("read").add(r.user().id);
            }
            return null;
        });
        backend.route("api/v1/userauth/unmessage", r -> {
            int unread = 0;
            for (JsonObject message : messages(backend, r)) {
                unread += read(message, r.user().id) ? 0 : 1;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", unread);
            return data;
        });
    }

    /** The system messages to the user: those to everyone and those to the user alone. */
    static List<JsonObject> messages(Backend backend, Backend.Request r) {
        int user = r.user().id;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : backend.state().records("message")) {
            int to = message.get("user_id").getAsInt();
            if (to == 0 || to == user) {
                list.add(message);
            }
        }
        return list;
    }

    static boolean read(JsonObject message, int user) {
        for (JsonElement reader : message.getAsJsonArray("read")) {
            if (reader.getAsInt() == user) {
                return true;
            }
        }
        return false;
    }

    static JsonObject clinic(Backend backend, String id) {
        JsonObject clinic = backend.state().byId("clinics", id);
        if (clinic == null) {
            throw new Backend.Failure("没有这家诊所");
        }
        return clinic;
    }

    static JsonObject doctor(Backend backend, String id) {
        JsonObject doctor = backend.state().byId("doctors", id);
        if (doctor == null) {
            throw new Backend.Failure("没有这位医生");
        }
        return doctor;
    }

    private static JsonArray doctors(Backend backend, String clinicId) {
        JsonArray list = new JsonArray();
        for (JsonObject doctor : backend.state().records("doctors")) {
            if (doctor.get("clinic_id").getAsString().equals(clinicId)) {
                JsonObject row = doctor.deepCopy();
                row.addProperty("comment_avg", String.format(Locale.US, "%.1f",
                        stars(backend, clinicId, "total_star", doctor.get("id").getAsString())));
                list.add(row);
            }
        }
        return list;
    }

    /** Reviews of the clinic's or the doctor's, newest first. */
    private static List<JsonObject> comments(Backend backend, String by, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : backend.state().records("user_comment")) {
            JsonObject doctor = backend.state().byId("doctors", comment.get("doctor_id").getAsString());
            String of = "doctor_id".equals(by) ? doctor.get("id").getAsString() : doctor.get("clinic_id").getAsString();
            if (of.equals(id)) {
                list.add(0, comment);
            }
        }
        return list;
    }

    /** The average of one score over the reviews of the clinic (of one of its doctors, when given); 0 with none. */
    private static double stars(Backend backend, String clinicId, String score, String... doctorId) {
        double sum = 0;
        int count = 0;
        for (JsonObject comment : comments(backend, "clinic_id", clinicId)) {
            if (doctorId.length == 0 || comment.get("doctor_id").getAsString().equals(doctorId[0])) {
                sum += comment.get(score).getAsDouble();
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private static JsonObject following(Backend backend, Backend.Request r) {
        String clinicId = r.need("clinic_id");
        for (JsonObject follow : RecordRoutes.mine(backend, r, "clinic_attention", null)) {
            if (follow.get("clinic_id").getAsString().equals(clinicId)) {
                return follow;
            }
        }
        return null;
    }

    /** The records as rows of the fields named ("name" or "name=field it is read from"). */
    private static JsonObject list(List<JsonObject> records, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonObject record : records) {
            JsonObject row = new JsonObject();
            for (String field : fields) {
                String[] names = field.split("=");
                row.add(names[0], record.get(names[names.length - 1]));
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static double[] coords(String coords) {
        String[] parts = coords.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Great-circle distance in kilometres. */
    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static String now() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

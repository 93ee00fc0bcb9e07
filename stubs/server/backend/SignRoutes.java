/*
 * Part of the stand-in for the app's own server (see Backend): family-doctor signing, the health
 * plans the doctor's side makes for a signing with their records (type 1 medicine, 2 tests,
 * 3 therapy), and the user's medicine records. An
 * application waits (status 1) until the doctor's side signs it (2), refuses it (3) or it ends (9);
 * that side is not here, so a change of state is made on the records themselves. The agreement of
 * an application is drawn as a picture from what it holds, signature included.
 */
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

class SignRoutes {
    private static final String[] APPLICATION = {"clinic_id", "username", "phone", "idcard", "address", "family_atten",
            "family_name", "family_phone", "family_address", "family_idcard", "family_content", "dztime", "confirm"};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    static void install(final Backend backend) {
        backend.route("api/v1/userauth/family_doctor", r -> {
            JsonObject clinic = ClinicRoutes.clinic(backend, r.need("clinic_id"));
            JsonObject doctor = null;
            for (JsonObject candidate : backend.state().records("doctors")) {
                if (doctor == null && candidate.get("clinic_id").equals(clinic.get("id"))) {
                    doctor = candidate;
                }
            }
            if (doctor == null) {
                throw new Backend.Failure("该诊所暂无家庭医生");
            }
            JsonObject application = RecordRoutes.add(backend, r, "family_doctor", APPLICATION);
            RecordRoutes.copy(r, application, "enclosure");
            application.add("doctor_id", doctor.get("id"));
            application.addProperty("addtime", ClinicRoutes.now());
            application.addProperty("status", 1);
            return null;
        });
        backend.route("api/v1/userauth/family_doctorlist", r -> RecordRoutes.page(r,
                rows(backend, mine(backend, r, r.need("status")))));
        backend.route("api/v1/userauth/health_list", r -> RecordRoutes.page(r, rows(backend, mine(backend, r, "2"))));
        backend.route("api/v1/base/protocol", r -> {
            JsonObject application = backend.state().byId("family_doctor", r.need("id"));
            if (application == null) {
                throw new Backend.Failure("没有这份签约");
            }
            return protocol(backend, r, application);
        });
        backend.route("api/v1/userauth/health_lists", r -> {
            String signing = RecordRoutes.own(backend, r, "family_doctor", r.need("family_doctor_id")).get("id").getAsString();
            List<JsonObject> plans = new ArrayList<>();
            for (JsonObject plan : backend.state().records("health_plan")) {
                if (plan.get("family_doctor_id").getAsString().equals(signing)) {
                    plans.add(plan);
                }
            }
            return RecordRoutes.page(r, plans);
        });
        backend.route("api/v1/userauth/health_detail", r -> {
            JsonObject plan = plan(backend, r, r.need("health_id"));
            JsonObject signing = backend.state().byId("family_doctor", plan.get("family_doctor_id").getAsString());
            JsonObject doctor = ClinicRoutes.doctor(backend, signing.get("doctor_id").getAsString());
            JsonObject data = plan.deepCopy();
            data.addProperty("protocol", protocol(backend, r, signing));
            data.add("realname", doctor.get("realname"));
            data.add("picture", doctor.get("picture"));
            data.add("address", ClinicRoutes.clinic(backend, doctor.get("clinic_id").getAsString()).get("address"));
            data.add("drug", latest(records(backend, plan, "1")));
            data.add("cure", latest(records(backend, plan, "3")));
            List<JsonObject> tests = records(backend, plan, "2");
            JsonObject test = latest(tests);
            count(test, tests, "blood", "blood_ss", 90, 140);
            count(test, tests, "sugar", "sugar", 3.9, 6.1);
            count(test, tests, "fat", "fat", 2.8, 5.2);
            data.add("test", test);
            return data;
        });
        backend.route("api/v1/userauth/health_typelist", r -> RecordRoutes.page(r,
                records(backend, plan(backend, r, r.need("health_id")), r.need("type"))));
        backend.route("api/v1/userauth/pharmacy", r -> RecordRoutes.page(r, RecordRoutes.mine(backend, r, "pharmacy", null)));
    }

    /** The URL of the agreement's picture, drawn afresh. */
    private static String protocol(Backend backend, Backend.Request r, JsonObject application) {
        String name = "protocol-" + application.get("id").getAsString() + ".png";
        backend.state().files.put(name, agreement(backend, application));
        return "http://" + r.host + "/files/" + name;
    }

    /** The plan of that id, when it is for one of the user's signings. */
    private static JsonObject plan(Backend backend, Backend.Request r, String id) {
        JsonObject plan = backend.state().byId("health_plan", id);
        if (plan == null) {
            throw new Backend.Failure("没有这份健康计划");
        }
        RecordRoutes.own(backend, r, "family_doctor", plan.get("family_doctor_id").getAsString());
        return plan;
    }

    /** The plan's records of one type, newest first. */
    private static List<JsonObject> records(Backend backend, JsonObject plan, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : backend.state().records("health_record")) {
            if (record.get("health_id").equals(plan.get("id")) && record.get("type").getAsString().equals(type)) {
                list.add(0, record);
            }
        }
        return list;
    }

    /** The newest record, with how many there are as its "dataone". */
    private static JsonObject latest(List<JsonObject> records) {
        JsonObject latest = records.isEmpty() ? new JsonObject() : records.get(0).deepCopy();
        latest.addProperty("dataone", "共" + records.size() + "次");
        return latest;
    }

    /**
     * Counts the tests that measured one figure (prefix_sum), and of them those below low
     * (prefix_min), above high (prefix_max) and in between (prefix_avg).
     */
    private static void count(JsonObject test, List<JsonObject> tests, String prefix, String field, double low, double high) {
        int sum = 0, min = 0, max = 0;
        for (JsonObject record : tests) {
            if (record.has(field) && !record.get(field).getAsString().isEmpty()) {
                double value = record.get(field).getAsDouble();
                sum++;
                min += value < low ? 1 : 0;
                max += value > high ? 1 : 0;
            }
        }
        test.addProperty(prefix + "_sum", sum);
        test.addProperty(prefix + "_min", min);
        test.addProperty(prefix + "_max", max);
        test.addProperty(prefix + "_avg", sum - min - max);
    }

    private static List<JsonObject> mine(Backend backend, Backend.Request r, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject application : RecordRoutes.mine(backend, r, "family_doctor", null)) {
            if (application.get("status").getAsString().equals(status)) {
                list.add(application);
            }
        }
        return list;
    }

    /** The applications as their list rows: with their doctor's and clinic's names. */
    private static List<JsonObject> rows(Backend backend, List<JsonObject> applications) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject application : applications) {
            JsonObject row = new JsonObject();
            row.add("id", application.get("id"));
            row.add("doctor_id", application.get("doctor_id"));
            row.add("realname", ClinicRoutes.doctor(backend, application.get("doctor_id").getAsString()).get("realname"));
            row.add("clinic_name", ClinicRoutes.clinic(backend, application.get("clinic_id").getAsString()).get("name"));
            row.add("addtime", application.get("addtime"));
            rows.add(row);
        }
        return rows;
    }

    /** The agreement as a PNG: its parties and terms, and the signer's signature below them. */
    private static byte[] agreement(Backend backend, JsonObject a) {
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(a.get("dztime").getAsLong() * 1000));
        String[] lines = {
                "甲方（诊所）：" + ClinicRoutes.clinic(backend, a.get("clinic_id").getAsString()).get("name").getAsString(),
                "签约医生：" + ClinicRoutes.doctor(backend, a.get("doctor_id").getAsString()).get("realname").getAsString(),
                "乙方（签约人）：" + text(a, "username") + "  身份证：" + text(a, "idcard"),
                "电话：" + text(a, "phone") + "  地址：" + text(a, "address"),
                "服务对象：" + text(a, "family_name") + "（" + text(a, "family_atten") + "）  身份证：" + text(a, "family_idcard"),
                "电话：" + text(a, "family_phone") + "  居住地址：" + text(a, "family_address"),
                "病情：" + text(a, "family_content"),
                "签约日期：" + text(a, "addtime") + "  到期日期：" + until,
                "乙方签名：",
        };
        BufferedImage image = new BufferedImage(720, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString("家庭医生签约服务协议", 220, 50);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        int y = 100;
        for (String line : lines) {
            g.drawString(line, 30, y);
            y += 40;
        }
        byte[] signature = backend.state().files.get(text(a, "confirm").substring(text(a, "confirm").lastIndexOf('/') + 1));
        try {
            if (signature != null) {
                g.drawImage(ImageIO.read(new ByteArrayInputStream(signature)), 30, y - 20, 320, 140, null);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(JsonObject record, String field) {
        return record.get(field).getAsString();
    }
}

/*
 * Part of the stand-in for the app's own server (see Backend): one account.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class User {
    public final int id;
    public String phone;
    public String password;
    public final String token = UUID.randomUUID().toString();
    public String nickname;
    public String realname = "";
    public String picture = "";
    public String sex = "1";

    User(int id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.nickname = "用户" + phone.substring(phone.length() - 4);
    }

    Map<String, Object> info() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("phone", phone);
        info.put("nickname", nickname);
        info.put("realname", realname);
        info.put("picture", picture);
        info.put("sex", sex);
        return info;
    }
}

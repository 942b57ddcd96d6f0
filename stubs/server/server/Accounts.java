// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts on the replacement server: SMS codes, registration, login and guest login, user detail
 * and edit, password reset, messages.
 */
class Accounts {

    static void register(Api api, final Store store) {
        api.on("user/auth_code", call -> {
            store.newSmsCode(required(call, "phone", "手机不能为空！"));
            return null;
        });
        api.on("user/register", call -> {
            synchronized (store) {
                String phone = required(call, "phone", "手机不能为空！");
                checkCode(store, phone, call.str("code"));
                if (store.usersByPhone.containsKey(phone)) {
                    throw new Api.ApiError(2, "该手机号已注册");
                }
                Store.User user = new Store.User();
                user.id = store.newId();
                user.phone = phone;
                user.password = required(call, "password", "密码不能为空！");
                store.usersByPhone.put(phone, user);
                store.usersById.put(user.id, user);
                return login(store, user);
            }
        });
        api.on("user/login", call -> {
            Store.User user = store.userByPhone(call.str("account"));
            if (user == null) {
                throw new Api.ApiError(3, "账号不存在");
            }
            if (!user.password.equals(call.str("password"))) {
                throw new Api.ApiError(4, "密码错误");
            }
            return login(store, user);
        });
        api.on("user/visit_login", call -> {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("token", "guest-" + Long.toHexString(store.random.nextLong()));
            data.put("user_id", "0");
            return data;
        });
        api.on("user/check_account", call -> exists(store.userByPhone(call.str("account")) != null));
        api.on("user/check_nickname", call -> {
            synchronized (store) {
                for (Store.User user : store.usersById.values()) {
                    if (call.str("nick_name") != null && call.str("nick_name").equals(user.nickName)) {
                        return exists(true);
                    }
                }
                return exists(false);
            }
        });
        api.on("user/detail", call -> {
            Store.User user = store.usersById.get(Long.valueOf(call.num("user_id", 0)));
            if (user == null) {
                throw new Api.ApiError(5, "用户不存在");
            }
            return detail(user);
        });
        api.on("user/edit", call -> {
            Store.User user = store.user(call);
            if (call.str("icon") != null) {
                user.icon = call.str("icon");
            }
            if (call.str("nickname") != null && !call.str("nickname").isEmpty()) {
                user.nickName = call.str("nickname");
            }
            return detail(user);
        });
        api.on("user/reset_pwd", call -> {
            synchronized (store) {
                String phone = required(call, "phone", "手机不能为空！");
                checkCode(store, phone, call.str("code"));
                Store.User user = store.userByPhone(phone);
                if (user == null) {
                    throw new Api.ApiError(3, "账号不存在");
                }
                user.password = required(call, "newpasswd", "密码不能为空！");
                return null;
            }
        });
        api.on("flower/sync_history", call -> {
            store.user(call);
            return null;
        });
        api.on("flower/push_log", call -> {
            Store.User user = store.user(call);
            int rows = call.num("rows", 20);
            int page = call.num("page", 1);
            List<Store.Message> mine = new ArrayList<Store.Message>();
            synchronized (store) {
                for (Store.Message message : store.messages) {
                    if (message.userId == user.id) {
                        mine.add(0, message);
                    }
                }
            }
            return mine.subList(Math.min(mine.size(), (page - 1) * rows), Math.min(mine.size(), page * rows));
        });
        api.on("flower/message_detail", call -> {
            Store.User user = store.user(call);
            synchronized (store) {
                for (Store.Message message : store.messages) {
                    if (message.userId == user.id && message.id.equals(call.str("id"))) {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("message", message);
                        return data;
                    }
                }
            }
            throw new Api.ApiError(6, "消息不存在");
        });
    }

    static String required(Api.Call call, String key, String msg) {
        String value = call.str(key);
        if (value == null || value.isEmpty()) {
            throw new Api.ApiError(1, msg);
        }
        return value;
    }

    private static void checkCode(Store store, String phone, String code) {
        if (code == null || !code.equals(store.smsCodes.get(phone))) {
            throw new Api.ApiError(7, "验证码错误");
        }
        store.smsCodes.remove(phone);
    }

    private static Map<String, Object> login(Store store, Store.User user) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("token", store.newToken(user));
        data.put("user_id", String.valueOf(user.id));
        return data;
    }

    private static Map<String, Object> exists(boolean exists) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("exists", exists);
        return data;
    }

    static Map<String, Object> detail(Store.User user) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("user_id", user.id);
        data.put("icon", user.icon);
        data.put("level", "1");
        data.put("phone", user.phone);
        data.put("nick_name", user.nickName);
        data.put("ident_num", user.identNum);
        data.put("find_num", user.findNum);
        data.put("like_num", user.likeNum);
        return data;
    }
}

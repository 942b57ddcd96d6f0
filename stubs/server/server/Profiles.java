// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles on the replacement server: a user's records, the records a user identified, one
 * record with the names it was given, and the ranking of users by identifications.
 */
class Profiles {

    static void register(Api api, final Store store) {
        api.on("flower/my_identify", call -> {
            synchronized (store) {
                Store.User owner = owner(store, call);
                List<Store.Record> found = new ArrayList<Store.Record>();
                for (Store.Record record : store.records) {
                    if (record.ownerId == owner.id) {
                        found.add(record);
                    }
                }
                return page(store, call, found);
            }
        });
        api.on("flower/my_check", call -> {
            synchronized (store) {
                Store.User user = owner(store, call);
                String name = call.str("name");
                List<Store.Record> found = new ArrayList<Store.Record>();
                for (Store.Record record : store.records) {
                    String tag = record.tags.get(user.id);
                    if (tag != null && (name == null || name.isEmpty() || name.equals(tag))) {
                        found.add(record);
                    }
                }
                return page(store, call, found);
            }
        });
        api.on("flower/identify_info", call -> {
            synchronized (store) {
                Store.Record record = store.record(call.str("identify_id"));
                List<Map<String, Object>> ok = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> other = new ArrayList<Map<String, Object>>();
                for (Map.Entry<Long, String> tag : record.tags.entrySet()) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("user_id", String.valueOf(tag.getKey()));
                    item.put("name", tag.getValue());
                    (tag.getValue().equals(record.name) ? ok : other).add(item);
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("flower", Records.json(store, record, store.userOrNull(call)));
                data.put("okTag", ok);
                data.put("otherTag", other);
                return data;
            }
        });
        api.on("flower/rank", call -> {
            synchronized (store) {
                String city = call.str("city");
                final Map<Long, Integer> counts = new LinkedHashMap<Long, Integer>();
                for (Store.Record record : store.records) {
                    boolean inCity = city == null || city.isEmpty() || city.equals(record.city)
                            || (record.location != null && record.location.contains(city));
                    for (Long userId : inCity ? record.tags.keySet() : Collections.<Long>emptySet()) {
                        counts.put(userId, counts.containsKey(userId) ? counts.get(userId) + 1 : 1);
                    }
                }
                List<Long> users = new ArrayList<Long>(counts.keySet());
                users.sort((a, b) -> counts.get(b) - counts.get(a));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Long userId : users) {
                    Store.User user = store.usersById.get(userId);
                    Map<String, Object> person = new HashMap<String, Object>();
                    person.put("id", String.valueOf(user.id));
                    person.put("name", Records.name(user));
                    person.put("nickName", Records.name(user));
                    for (String key : new String[]{"avatar", "avatarUrl", "headUrl"}) {
                        person.put(key, user.icon);
                    }
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("name", Records.name(user));
                    row.put("count", counts.get(userId));
                    row.put("user", person);
                    rows.add(row);
                }
                return slice(call, rows);
            }
        });
    }

    /** The user named by user_id, or the session's user when it is empty. */
    private static Store.User owner(Store store, Api.Call call) {
        String id = call.str("user_id");
        if (id == null || id.isEmpty()) {
            return store.user(call);
        }
        Store.User user = store.usersById.get(Long.valueOf(id));
        if (user == null) {
            throw new Api.ApiError(5, "用户不存在");
        }
        return user;
    }

    /** The records newest first (by time, then by upload), one page of them, as the viewer sees them. */
    private static List<Map<String, Object>> page(Store store, Api.Call call, List<Store.Record> records) {
        List<Store.Record> sorted = new ArrayList<Store.Record>(records);
        Collections.reverse(sorted);
        sorted.sort((a, b) -> Long.compare(seconds(b.time), seconds(a.time)));
        Store.User viewer = store.userOrNull(call);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Store.Record record : slice(call, sorted)) {
            list.add(Records.json(store, record, viewer));
        }
        return list;
    }

    private static long seconds(String time) {
        try {
            return Long.parseLong(time);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Page "page" (from 1) of "rows" items (20 unless asked). */
    private static <T> List<T> slice(Api.Call call, List<T> items) {
        int rows = Math.max(1, call.num("rows", 20));
        int from = (Math.max(1, call.num("page", 1)) - 1) * rows;
        return new ArrayList<T>(items.subList(Math.min(from, items.size()), Math.min(from + rows, items.size())));
    }
}

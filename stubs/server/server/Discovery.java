// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Discovering other people's flowers on the replacement server: the newest records a page at a
 * time, their likes and names (tags), the tags one can give, and who identified a record as what.
 */
class Discovery {

    static void register(Api api, final Store store) {
        // tag names that users created, beside the species
        final Set<String> createdTags = new LinkedHashSet<String>();

        // the newest first; flush_id > 0 continues after that record (it is the last one sent)
        api.on("flower/new_search", call -> {
            int flushId = call.num("flush_id", 0);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Store.Record r : othersFirst(store, call)) {
                if ((flushId <= 0 || Long.parseLong(r.id) < flushId) && list.size() < call.num("rows", 10)) {
                    list.add(Records.json(store, r, store.userOrNull(call)));
                }
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("flush_id", list.isEmpty() ? flushId : Integer.parseInt((String) list.get(list.size() - 1).get("id")));
            data.put("list", list);
            return data;
        });
        api.on("flower/list", call -> page(store, call, othersFirst(store, call), call.num("offset", 0), call.num("rows", 10)));
        api.on("flower/search", call -> {
            List<Store.Record> found = new ArrayList<Store.Record>();
            for (Store.Record r : othersFirst(store, call)) {
                if (contains(r.name, call.str("name")) && contains(r.city, call.str("city"))) {
                    found.add(r);
                }
            }
            int rows = call.num("rows", 10);
            return page(store, call, found, (call.num("page", 1) - 1) * rows, rows);
        });
        api.on("flower/search_tag", call -> {
            String kw = call.str("kw") == null ? "" : call.str("kw").trim();
            List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
            synchronized (store) {
                Set<String> names = new LinkedHashSet<String>();
                for (Store.Species s : store.species) {
                    names.add(s.name);
                }
                synchronized (createdTags) {
                    names.addAll(createdTags);
                }
                for (String name : names) {
                    if (!kw.isEmpty() && name.contains(kw)) {
                        tags.add(tag(store, name));
                    }
                }
            }
            return tags;
        });
        api.on("flower/new_tag", call -> {
            store.user(call);
            String name = Accounts.required(call, "name", "名称不能为空").trim();
            synchronized (createdTags) {
                createdTags.add(name);
            }
            return tag(store, name);
        });
        api.on("flower/set_tag", call -> {
            Records.tag(store, call, call.str("identify_id"), call.str("name"));
            return true;
        });
        // who identified the record as what; page > 0 gives 20 of them, otherwise all
        api.on("flower/certifiers", call -> {
            synchronized (store) {
                Store.Record record = store.record(call.str("identify_id"));
                List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
                for (Map.Entry<Long, String> e : record.tags.entrySet()) {
                    Store.User user = store.usersById.get(e.getKey());
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("userId", String.valueOf(user.id));
                    item.put("nickName", Records.name(user));
                    item.put("avatar", user.icon);
                    item.put("name", e.getValue());
                    users.add(item);
                }
                int page = call.num("page", 0);
                return page > 0 ? users.subList(Math.min(users.size(), (page - 1) * 20), Math.min(users.size(), page * 20)) : users;
            }
        });
        api.on("flower/praise", call -> {
            Store.User user = store.user(call);
            synchronized (store) {
                Store.Record record = store.record(call.str("identify_id"));
                if (record.likes.add(user.id)) {
                    store.usersById.get(record.ownerId).likeNum++;
                    if (record.ownerId != user.id) {
                        store.addMessage(record.ownerId, Records.name(user) + " 赞了你的花");
                    }
                }
                return true;
            }
        });
    }

    /** Records of other users than the caller's, newest first. */
    private static List<Store.Record> othersFirst(Store store, Api.Call call) {
        Store.User viewer = store.userOrNull(call);
        List<Store.Record> found = new ArrayList<Store.Record>();
        synchronized (store) {
            for (Store.Record r : store.records) {
                if (viewer == null || r.ownerId != viewer.id) {
                    found.add(r);
                }
            }
        }
        Collections.reverse(found);
        return found;
    }

    private static List<Map<String, Object>> page(Store store, Api.Call call, List<Store.Record> found, int from, int rows) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(0, from); i < Math.min(found.size(), from + rows); i++) {
            list.add(Records.json(store, found.get(i), store.userOrNull(call)));
        }
        return list;
    }

    private static boolean contains(String value, String part) {
        return part == null || part.isEmpty() || (value != null && value.contains(part));
    }

    /** A tag as model.FlowerTagItem reads it: the species' description and the latest photo of it. */
    private static Map<String, Object> tag(Store store, String name) {
        Map<String, Object> tag = new HashMap<String, Object>();
        tag.put("name", name);
        synchronized (store) {
            for (Store.Species s : store.species) {
                if (s.name.equals(name)) {
                    tag.put("detail", s.description);
                }
            }
            for (Store.Record r : store.records) {
                if (name.equals(r.name) && r.imageUrl != null) {
                    tag.put("imageUrl", r.imageUrl);
                }
            }
        }
        return tag;
    }
}

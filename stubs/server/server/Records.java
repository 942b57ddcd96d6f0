// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import java.util.HashMap;
import java.util.Map;

/**
 * Flower records on the replacement server: a user's upload becomes a record; others like it and
 * identify it (give it a name, i.e. a tag). Every record is sent in the one JSON shape that
 * model.FlowerRecord reads, filling each of its names for a value.
 */
class Records {

    static void register(Api api, final Store store) {
        api.on("flower/upload_record", call -> {
            Store.User user = store.user(call);
            synchronized (store) {
                Store.Record record = new Store.Record();
                record.id = String.valueOf(store.newId());
                record.ownerId = user.id;
                record.name = call.str("name");
                record.confidence = call.dbl("confidence");
                record.lat = call.dbl("latitude");
                record.lng = call.dbl("longitude");
                record.location = call.str("location_name");
                record.city = call.str("location_name");
                record.time = call.str("write_time") == null || call.str("write_time").isEmpty()
                        ? String.valueOf(System.currentTimeMillis() / 1000) : call.str("write_time");
                record.imageUrl = store.lastRecognised.get(user.id);
                for (Store.Species species : store.species) {
                    if (species.name.equals(record.name)) {
                        record.brief = species.description;
                    }
                }
                store.records.add(record);
                user.findNum++;
                return json(store, record, user);
            }
        });
        api.on("flower/like", call -> {
            Store.User user = store.user(call);
            synchronized (store) {
                Store.Record record = store.record(call.str("identify_id"));
                if (call.num("action", 1) == 1) {
                    if (record.likes.add(user.id) && record.ownerId != user.id) {
                        store.addMessage(record.ownerId, name(user) + " 赞了你的花");
                    }
                } else {
                    record.likes.remove(user.id);
                }
                store.usersById.get(record.ownerId).likeNum = likesOf(store, record.ownerId);
                return json(store, record, user);
            }
        });
        api.on("flower/tag", call -> tag(store, call, call.str("identify_id"), call.str("name")));
    }

    /** The user names (identifies) the record. */
    static Map<String, Object> tag(Store store, Api.Call call, String id, String name) {
        Store.User user = store.user(call);
        if (name == null || name.trim().isEmpty()) {
            throw new Api.ApiError(1, "名称不能为空");
        }
        synchronized (store) {
            Store.Record record = store.record(id);
            if (record.tags.put(user.id, name.trim()) == null) {
                user.identNum++;
                if (record.ownerId != user.id) {
                    store.addMessage(record.ownerId, name(user) + " 鉴定了你的花：" + name.trim());
                }
            }
            return json(store, record, user);
        }
    }

    private static int likesOf(Store store, long ownerId) {
        int count = 0;
        for (Store.Record record : store.records) {
            if (record.ownerId == ownerId) {
                count += record.likes.size();
            }
        }
        return count;
    }

    static String name(Store.User user) {
        return user.nickName == null || user.nickName.isEmpty() ? user.phone : user.nickName;
    }

    /** The record as model.FlowerRecord reads it, seen by viewer (null for a guest). */
    static Map<String, Object> json(Store store, Store.Record record, Store.User viewer) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("id", record.id);
        for (String key : new String[]{"name", "flowerName", "title"}) {
            data.put(key, record.name);
        }
        data.put("imageUrl", record.imageUrl);
        data.put("brief", record.brief);
        data.put("address", record.location);
        data.put("location", record.location);
        data.put("locationName", record.location);
        data.put("city", record.city);
        data.put("lat", record.lat);
        data.put("latitude", record.lat);
        data.put("lng", record.lng);
        data.put("longitude", record.lng);
        for (String key : new String[]{"createTime", "uploadTime", "time", "timestamp"}) {
            data.put(key, record.time);
        }
        String tag = viewer == null ? null : record.tags.get(viewer.id);
        data.put("checkStatus", tag == null ? -1 : 1);
        data.put("checked", tag == null ? 0 : 1);
        data.put("checkName", tag);
        data.put("checkedTag", tag);
        for (String key : new String[]{"certifyCount", "checkCount", "count"}) {
            data.put(key, record.tags.size());
        }
        data.put("praiseCount", record.likes.size());
        boolean liked = viewer != null && record.likes.contains(viewer.id);
        data.put("likeStatus", liked ? 1 : 0);
        data.put("liked", liked ? 1 : 0);
        Store.User owner = store.usersById.get(record.ownerId);
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("id", String.valueOf(owner.id));
        user.put("name", name(owner));
        user.put("nickName", name(owner));
        for (String key : new String[]{"avatar", "avatarUrl", "headUrl"}) {
            user.put(key, owner.icon);
        }
        data.put("user", user);
        return data;
    }
}

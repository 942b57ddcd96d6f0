// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Flowers by place on the replacement server, all worked out from the records it holds: nearby
 * records, places (the location names of records, at the mean of their points), a city's summary,
 * the flowers found most often, what is known of a species, and feedback.
 */
class Places {

    static void register(Api api, final Store store) {
        final List<String> suggestions = new ArrayList<String>(); // the feedback of this state
        api.on("flower/geo_search", call -> {
            synchronized (store) {
                String name = call.str("name");
                List<Store.Record> found = new ArrayList<Store.Record>();
                for (Store.Record r : located(store)) {
                    if (empty(name) || name.equals(r.name) || name.equals(r.location)) {
                        found.add(r);
                    }
                }
                return records(store, call, found);
            }
        });
        api.on("geo/recent_flower_detail", call -> {
            synchronized (store) {
                List<Store.Record> found = new ArrayList<Store.Record>();
                for (Store.Record r : located(store)) {
                    if (r.name != null && r.name.equals(call.str("name"))) {
                        found.add(r);
                    }
                }
                return data(records(store, call, found));
            }
        });
        api.on("geo/poi_list", call -> {
            synchronized (store) {
                List<Map<String, Object>> pois = new ArrayList<Map<String, Object>>();
                for (List<Store.Record> place : places(store).values()) {
                    pois.add(poi(place));
                }
                final double lat = call.dbl("lat"), lng = call.dbl("lng");
                Collections.sort(pois, Comparator.comparingDouble(
                        p -> distance(lat, lng, (Double) p.get("lat"), (Double) p.get("lng"))));
                return data(pois.subList(0, Math.min(10, pois.size())));
            }
        });
        api.on("geo/poi_detail", call -> {
            synchronized (store) {
                String city = call.str("city"), address = call.str("address");
                List<Store.Record> found = new ArrayList<Store.Record>();
                for (Store.Record r : latestFirst(store)) {
                    if ((empty(city) || inCity(r, city)) && (empty(address) || address.equals(r.location))) {
                        found.add(r);
                    }
                }
                Map<String, Object> poi = poi(found);
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("city", city);
                data.put("address", address);
                data.put("img", poi.get("imageUrl"));
                data.put("user_num", poi.get("userCount"));
                data.put("flower_num", poi.get("flowerCount"));
                data.put("lat", poi.get("lat"));
                data.put("lng", poi.get("lng"));
                List<Map<String, Object>> flowers = new ArrayList<Map<String, Object>>();
                for (Store.Record r : found.subList(0, Math.min(20, found.size()))) {
                    flowers.add(Records.json(store, r, store.userOrNull(call)));
                }
                data.put("flowers", flowers);
                return data;
            }
        });
        api.on("geo/recommend", call -> {
            synchronized (store) {
                Map<String, List<Store.Record>> byName = new LinkedHashMap<String, List<Store.Record>>();
                for (Store.Record r : latestFirst(store)) {
                    if (!empty(r.name) && (empty(call.str("city")) || inCity(r, call.str("city")))) {
                        byName.computeIfAbsent(r.name, k -> new ArrayList<Store.Record>()).add(r);
                    }
                }
                List<List<Store.Record>> ranked = new ArrayList<List<Store.Record>>(byName.values());
                Collections.sort(ranked, (a, b) -> b.size() - a.size());
                List<Map<String, Object>> flowers = new ArrayList<Map<String, Object>>();
                for (List<Store.Record> same : ranked.subList(0, Math.min(9, ranked.size()))) {
                    Map<String, Object> flower = new HashMap<String, Object>();
                    flower.put("name", same.get(0).name);
                    flower.put("city", same.get(0).city);
                    flower.put("imageUrl", same.get(0).imageUrl);
                    flowers.add(flower);
                }
                return data(flowers);
            }
        });
        api.on("flower/detail", call -> {
            synchronized (store) {
                String name = call.str("name");
                Store.Species species = null;
                for (Store.Species s : store.species) {
                    if (s.name.equals(name)) {
                        species = s;
                    }
                }
                List<Store.Record> found = new ArrayList<Store.Record>();
                for (Store.Record r : latestFirst(store)) {
                    if (r.name != null && r.name.equals(name)) {
                        found.add(r);
                    }
                }
                if (species == null && found.isEmpty()) {
                    throw new Api.ApiError(404, "没有找到" + name);
                }
                Map<String, Object> poi = poi(found);
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("id", species == null ? name : String.valueOf(store.species.indexOf(species) + 1));
                data.put("name", name);
                data.put("image", poi.get("imageUrl"));
                data.put("description", species == null ? null : species.description);
                data.put("info", poi.get("flowerCount") + "张照片，" + poi.get("userCount") + "位花友拍到");
                return data;
            }
        });
        api.on("flower/add_suggest", call -> {
            String content = Accounts.required(call, "content", "内容不能为空");
            synchronized (suggestions) {
                suggestions.add(content);
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("suggest_id", suggestions.size());
                return data;
            }
        });
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /** The record's own city, or else a location name that names the city. */
    private static boolean inCity(Store.Record r, String city) {
        return city.equals(r.city) || (r.city == null && r.location != null && r.location.contains(city));
    }

    private static Map<String, Object> data(Object list) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("data", list);
        return data;
    }

    private static List<Store.Record> latestFirst(Store store) {
        List<Store.Record> records = new ArrayList<Store.Record>(store.records);
        Collections.reverse(records);
        return records;
    }

    /** Records with a point, latest first. */
    private static List<Store.Record> located(Store store) {
        List<Store.Record> records = new ArrayList<Store.Record>();
        for (Store.Record r : latestFirst(store)) {
            if (r.lat != 0 || r.lng != 0) {
                records.add(r);
            }
        }
        return records;
    }

    /** The records nearest the request's point, one page of them, as FlowerRecord reads them. */
    private static List<Map<String, Object>> records(Store store, Api.Call call, List<Store.Record> found) {
        final double lat = call.dbl("lat"), lng = call.dbl("lng");
        Collections.sort(found, Comparator.comparingDouble(r -> distance(lat, lng, r.lat, r.lng)));
        int row = call.num("row", 20), from = (call.num("page", 1) - 1) * row;
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(0, from); i < Math.min(found.size(), from + row); i++) {
            page.add(Records.json(store, found.get(i), store.userOrNull(call)));
        }
        return page;
    }

    /** Located records with a location name, by city and name. */
    private static Map<String, List<Store.Record>> places(Store store) {
        Map<String, List<Store.Record>> places = new LinkedHashMap<String, List<Store.Record>>();
        for (Store.Record r : located(store)) {
            if (!empty(r.location)) {
                places.computeIfAbsent(r.city + "|" + r.location, k -> new ArrayList<Store.Record>()).add(r);
            }
        }
        return places;
    }

    /** A place made of records (latest first): the latest picture, mean point and counts. */
    private static Map<String, Object> poi(List<Store.Record> records) {
        Map<String, Object> poi = new HashMap<String, Object>();
        double lat = 0, lng = 0;
        Set<Long> users = new HashSet<Long>();
        for (Store.Record r : records) {
            lat += r.lat / records.size();
            lng += r.lng / records.size();
            users.add(r.ownerId);
            if (poi.get("imageUrl") == null) {
                poi.put("imageUrl", r.imageUrl);
            }
        }
        poi.put("name", records.isEmpty() ? null : records.get(0).location);
        poi.put("lat", lat);
        poi.put("lng", lng);
        poi.put("userCount", users.size());
        poi.put("flowerCount", records.size());
        return poi;
    }

    /** Metres between two points (flat-earth approximation, enough to order nearby points). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dy = lat2 - lat1, dx = (lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.sqrt(dx * dx + dy * dy) * 111195;
    }
}

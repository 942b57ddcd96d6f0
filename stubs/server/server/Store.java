// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's state, in memory: accounts, SMS codes, tokens, stored images, messages,
 * and the flower species read from stubs/server/flowers.tsv.
 */
public class Store {

    public static class User {
        public long id;
        public String phone;
        public String password;
        public String nickName;
        public String icon;
        public int findNum;
        public int identNum;
        public int likeNum;
    }

    public static class Species {
        public String name;
        public int rgb;
        public String description;
    }

    /** One uploaded flower photo with what others did to it. */
    public static class Record {
        public String id;
        public long ownerId;
        public String name;
        public double confidence;
        public String imageUrl;
        public String brief;
        public double lat;
        public double lng;
        public String city;
        public String location;
        public String time;
        /** user id to the name that user gave it */
        public final Map<Long, String> tags = new LinkedHashMap<Long, String>();
        public final java.util.Set<Long> likes = new java.util.LinkedHashSet<Long>();
    }

    public static class Message {
        public String id;
        public long userId;
        public String text;
        public String time;
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
    final Map<Long, User> usersById = new HashMap<Long, User>();
    final Map<String, Long> tokens = new HashMap<String, Long>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    final List<Message> messages = new ArrayList<Message>();
    final List<Species> species = new ArrayList<Species>();
    final List<Record> records = new ArrayList<Record>();
    /** who uploaded each image, by its address */
    final Map<String, Long> uploaders = new HashMap<String, Long>();
    /** the image each user last sent for recognition, which a record made next shows */
    final Map<Long, String> lastRecognised = new HashMap<Long, String>();
    private long nextId = 1000;

    Store() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/flowers.tsv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.split("\t");
            Species s = new Species();
            s.name = parts[0];
            s.rgb = Integer.parseInt(parts[1].substring(1), 16);
            s.description = parts[2];
            species.add(s);
        }
    }

    synchronized long newId() {
        return ++nextId;
    }

    /** The code last sent to this phone, as the test that asked for it reads it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    synchronized String newToken(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.id);
        return token;
    }

    /** The user whose token the request carries, or the refusal a guest gets. */
    synchronized User user(Api.Call call) {
        Long id = call.token == null ? null : tokens.get(call.token);
        User user = id == null ? null : usersById.get(id);
        if (user == null) {
            throw new Api.ApiError(401, "请先登录");
        }
        return user;
    }

    /** Leaves a message for a user, as the server does when others act on the user's flowers. */
    public synchronized Message addMessage(long userId, String text) {
        Message message = new Message();
        message.id = String.valueOf(newId());
        message.userId = userId;
        message.text = text;
        message.time = String.valueOf(System.currentTimeMillis() / 1000);
        messages.add(message);
        return message;
    }

    /** The user of the request's token, or null for a guest. */
    synchronized User userOrNull(Api.Call call) {
        Long id = call.token == null ? null : tokens.get(call.token);
        return id == null ? null : usersById.get(id);
    }

    synchronized Record record(String id) {
        for (Record record : records) {
            if (record.id.equals(id)) {
                return record;
            }
        }
        throw new Api.ApiError(8, "记录不存在");
    }

    public synchronized User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }
}

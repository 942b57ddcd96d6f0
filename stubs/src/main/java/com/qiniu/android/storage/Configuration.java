// Stand-in for the Qiniu SDK's com.qiniu.android.storage.Configuration: where uploads go. The real
// default looks the upload zone up at Qiniu's own host; this one names the upload host directly,
// which the JVM's proxy setting sends to the replacement server.
package com.qiniu.android.storage;

public final class Configuration {
    public final String upHost;

    private Configuration(Builder builder) {
        upHost = builder.upHost;
    }

    public static class Builder {
        private String upHost = "http://upload.example";

        public Configuration build() {
            return new Configuration(this);
        }
    }
}

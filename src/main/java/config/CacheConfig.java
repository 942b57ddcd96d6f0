package config;

/**
 * Where the profile keeps its cached groups; set by net.ConfigInitializer at start.
 */
public class CacheConfig {
    public static String CACHE_PATH;
}

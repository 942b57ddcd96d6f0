package model;

/**
 * A person listed on the explorer screen.
 */
public class PersonInfo {
    public String name;
    public String avatarUrl;
}

package model;

/**
 * One row of the identification ranking.
 */
public class Medal {
    public String name;
    public String avatarUrl;
    public int count;
}

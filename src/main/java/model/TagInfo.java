package model;

/**
 * A flower name with the number of photos carrying it.
 */
public class TagInfo {
    public String name;
    public int count;
    public String imageUrl;
}

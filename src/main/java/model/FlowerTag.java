package model;

/**
 * A tag (flower name) that can be added to a photo.
 */
public class FlowerTag {
    public String name;
    public String detail;
    public String imageUrl;
}

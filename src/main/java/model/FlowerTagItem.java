package model;

/**
 * A tag found by the tag search; the same values as FlowerTag.
 */
public class FlowerTagItem {
    public String name;
    public String detail;
    public String imageUrl;
}

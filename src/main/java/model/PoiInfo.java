package model;

/**
 * A place on the explorer screen.
 */
public class PoiInfo {
    public String name;
    public String imageUrl;
    public double lat;
    public double lng;
    public int userCount;
    public int flowerCount;
}

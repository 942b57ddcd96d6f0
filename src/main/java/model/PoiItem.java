package model;

/**
 * A nearby place from the place list request; the same values as PoiInfo.
 */
public class PoiItem {
    public String name;
    public String imageUrl;
    public double lat;
    public double lng;
    public int userCount;
    public int flowerCount;
}

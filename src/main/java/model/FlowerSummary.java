package model;

/**
 * A flower in the place info and recommendation replies; its values are FlowerInfo's.
 */
public class FlowerSummary {
    public String name;
    public String city;
    public String imageUrl;
}

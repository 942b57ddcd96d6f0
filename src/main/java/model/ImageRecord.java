package model;

/**
 * One picture of a flower species; the same values as FlowerPhoto.
 */
public class ImageRecord {
    public String imageUrl;
}

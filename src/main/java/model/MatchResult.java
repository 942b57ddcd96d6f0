package model;

/**
 * One recognition candidate for a photo.
 */
public class MatchResult {
    public String flowerName;
    public String resultText;
    /** Percent, 0..100. */
    public double confidence;
    public String imageUrl;
    /** The record it was published as; null until then. */
    public String recordId;
}

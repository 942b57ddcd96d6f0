package model;

/**
 * One result of the recognition request; the same values as MatchResult.
 */
public class IdentityRecord {
    public String flowerName;
    public String resultText;
    /** Percent, 0..100. */
    public double confidence;
    public String imageUrl;
}

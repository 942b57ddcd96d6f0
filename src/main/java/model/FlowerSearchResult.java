package model;

/**
 * One hit of the flower search. No screen reads any of its values.
 */
public class FlowerSearchResult {
}

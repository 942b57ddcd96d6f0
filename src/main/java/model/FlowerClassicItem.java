package model;

/**
 * One entry of the classic-tag reply. No screen reads any of its values.
 */
public class FlowerClassicItem {
}

package model;

/**
 * One recent flower of a city. No screen reads any of its values.
 */
public class RecentFlowerItem {
}

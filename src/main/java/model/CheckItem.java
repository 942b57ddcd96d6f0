package model;

/**
 * One identification (tag) given to a photo. No screen reads any of its values.
 */
public class CheckItem {
}

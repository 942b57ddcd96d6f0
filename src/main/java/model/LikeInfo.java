package model;

/**
 * One like of a photo. No screen reads any of its values.
 */
public class LikeInfo {
}

package model;

/**
 * One pushed entry. No screen reads any of its values.
 */
public class FlowerPushItem extends MessageItem {
}

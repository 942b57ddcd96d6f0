package model;

/**
 * One pushed entry.
 */
public class FlowerPushItem extends MessageItem {
}

package model;

/**
 * One entry of the message centre. No screen reads any of its values.
 */
public class MessageItem {
}

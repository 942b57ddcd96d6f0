package model;

/**
 * One entry of the message centre: its text is the row's message.
 */
public class MessageItem {
    public String text;
}

package model;

import java.io.Serializable;

/**
 * The uploader of a flower. name/nickName and avatar/avatarUrl/headUrl are the screens' names for
 * the same values, each its own JSON key.
 */
public class UserInfo implements Serializable {
    /** The user's id, which opens the user's profile. */
    public String id;
    public String name;
    public String nickName;
    public String avatar;
    public String avatarUrl;
    public String headUrl;
}

package model;

import java.io.Serializable;

/**
 * A flower photo on the identify pager and the explorer lists; same values and keys as
 * FlowerRecord where the names meet.
 */
public class FlowerInfo implements Serializable {
    public String id;
    public String name;
    public String city;
    public String address;
    public String imageUrl;
    public String brief;
    public float lat;
    public float lng;
    /** Unix seconds, as text. */
    public String uploadTime;
    public int identifyCount;
    /** -1 not yet identified by the current user, 1 identified. */
    public int checkStatus;
    /** Name the current user identified it as. */
    public String checkResult;
    /** 0 not liked by the current user, 1 liked. */
    public int liked;
    public UserInfo user;
}

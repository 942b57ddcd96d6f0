package model;

import java.io.Serializable;

/**
 * One uploaded flower photo as the server lists it. The screens read several names for the same
 * value (name/flowerName/title, checkStatus/checked, ...); each name is its own field and JSON key,
 * so the server sends every one of them.
 */
public class FlowerRecord implements Serializable {
    public String id;
    public String name;
    public String flowerName;
    public String title;
    public String imageUrl;
    public String brief;
    public String address;
    public String location;
    public String locationName;
    public float lat;
    public float lng;
    public double latitude;
    public double longitude;
    /** Times in Unix seconds, as text. */
    public String createTime;
    public String uploadTime;
    public String time;
    public String timestamp;
    /** -1 not yet identified by the current user, 1 identified. */
    public int checkStatus;
    public int checked;
    /** Name the current user identified it as. */
    public String checkName;
    public String checkedTag;
    /** Number of people who identified it. */
    public int certifyCount;
    public int checkCount;
    public int count;
    public int praiseCount;
    /** 0 not liked by the current user, 1 liked. */
    public int likeStatus;
    public int liked;
    public UserInfo user;
}

/*
 * Maps each server action to the relative path that ApiRequest.sendForText appends to the host
 * after a slash. For example, LOGIN is posted to host + "/user/login". The paths group by their
 * first segment: user, image, flower and geo. Changing a path changes which endpoint every request
 * of that action reaches.
 */
package request;

/**
 * The server's actions; each is posted to its host under its path.
 */
public enum ApiAction {
    AUTH_CODE("user/auth_code"),
    BIND_PHONE("user/bind_phone"),
    PHONE_REGISTER("user/register"),
    LOGIN("user/login"),
    THIRD_LOGIN("user/third_login"),
    VISIT_LOGIN("user/visit_login"),
    CHECK_ACCOUNT("user/check_account"),
    CHECK_NICKNAME("user/check_nickname"),
    USER_DETAIL("user/detail"),
    USER_EDIT("user/edit"),
    GET_USER_INFO("user/info"),
    USER_UPDATE_PWD("user/update_pwd"),
    /**
     * UPDATE_PASSWD and USER_UPDATE_PWD are separate actions with different paths, so picking the
     * wrong constant reaches a different endpoint.
     */
    UPDATE_PASSWD("user/update_passwd"),
    /**
     * The constant's name and its path differ: this action posts to user/reset_pwd.
     */
    PHONE_UPDATE_PASSWORD("user/reset_pwd"),
    UPLOAD_IMAGE("image/upload"),
    LOGO("flower/logo"),
    SYNC_HISTORY("flower/sync_history"),
    PUSH_LOG("flower/push_log"),
    MESSAGE_DETAIL("flower/message_detail"),
    GEO_SEARCH("flower/geo_search"),
    IDENTIFY_INFO("flower/identify_info"),
    IDENTITY("flower/identity"),
    IMAGE("flower/image"),
    IMAGE_HIT("flower/image_hit"),
    LIKE("flower/like"),
    MARK_LOG("flower/mark_log"),
    MY_CHECK("flower/my_check"),
    MY_IDENTIFY("flower/my_identify"),
    NEW_SEARCH("flower/new_search"),
    NEW_TAG("flower/new_tag"),
    RANK("flower/rank"),
    SEARCH("flower/search"),
    SEARCH_TAG("flower/search_tag"),
    SET_TAG("flower/set_tag"),
    SET_TAG_CLASSIC("flower/set_tag_classic"),
    TAG("flower/tag"),
    UPLOAD_RECORD("flower/upload_record"),
    FLOWER_LIST("flower/list"),
    CERTIFIERS("flower/certifiers"),
    PRAISE("flower/praise"),
    ADD_SUGGEST("flower/add_suggest"),
    FLOWER_DETAIL("flower/detail"),
    GEO_INFO("geo/info"),
    GEO_RECOMMEND("geo/recommend"),
    POI_DETAIL("geo/poi_detail"),
    POI_LIST("geo/poi_list"),
    RECENT_FLOWER("geo/recent_flower"),
    RECENT_FLOWER_DETAIL("geo/recent_flower_detail");

    /**
     * Used as written, with no leading slash; ApiRequest inserts the separator.
     */
    public final String path;

    ApiAction(String path) {
        this.path = path;
    }
}

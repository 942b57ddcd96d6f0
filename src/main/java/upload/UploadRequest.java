package upload;

import api.UserSession;
import request.ApiAction;

/**
 * Where pictures are sent to be recognised, and the upload token that the guest login gave.
 */
public class UploadRequest {
    public static final String UP_URL = UserSession.getApiHost() + "/" + ApiAction.IDENTITY.path;

    public static String UP_TOKEN;
}

/*
 * String tag constants, one per page: privacy terms, document creation, more actions and the main
 * fragment.
 */
package app.common.listener;

public class PageTags {
    public static final String TAG_PROTOCOL_PRIVACY = "ProtocolAndPrivacy";

    public static final String TAG_CREATE_DOCUMENT = "CreateDocument";

    public static final String TAG_MORE_OPERATE = "MoreOpearte";

    public static final String TAG_MAIN_FRAGMENT ="MainFragment";

}

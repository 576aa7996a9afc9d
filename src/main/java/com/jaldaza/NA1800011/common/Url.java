/*
 * Holds the back end's addresses as constants: one base for the platform API and one for the point
 * server. Each endpoint is its base plus a service path. Both bases end with a slash, so the paths
 * join directly.
 */
package com.jaldaza.NA1800011.common;

/**
 * The back end's endpoints.
 */
public class Url {
    /** The platform API. */
    public static final String API = "http://api.example/index.php/services/";
    /**
     * For example, ENDPOINT_SHOP_COUNT is API followed by "shop/getCount".
     */
    public static final String ENDPOINT_TRANSFER = API + "member/doTransfer";
    public static final String ENDPOINT_GET_CONSENT = API + "consent/getConsent";
    public static final String ENDPOINT_SET_CONSENT = API + "consent/setConsent";
    public static final String ENDPOINT_APP_TERMS = API + "consent/getTerms";
    public static final String ENDPOINT_STAFF_GIFT_INFO = API + "pointchip/getBasicInfo";
    public static final String ENDPOINT_GIVE_POINT_CHIP = API + "pointchip/give";
    public static final String ENDPOINT_SET_MY_SHOP = API + "shop/setMyShop";
    public static final String ENDPOINT_STAFF_GIFT = API + "pointchip/getStaff";
    public static final String ENDPOINT_CHANGE_MY_SHOP = API + "shop/changeMyShop";
    public static final String ENDPOINT_SHOP_COUNT = API + "shop/getCount";
    public static final String ENDPOINT_SHOP_DETAIL = API + "shop/getDetail";
    public static final String ENDPOINT_ALL_CATALOG = API + "catalog/getAll";
    /** The point server's services. */
    public static final String POINT = "http://pointapi.example/axis2/services/";
    public static final String ENDPOINT_POINT_SEARCH = POINT + "PointSearchService";
    public static final String ENDPOINT_POINT_HISTORY_SEARCH = POINT + "PointHistorySearchService";
}

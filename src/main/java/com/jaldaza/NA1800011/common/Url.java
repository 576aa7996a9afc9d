package com.jaldaza.NA1800011.common;

/**
 * The back end's endpoints.
 */
public class Url {
    /** The platform API. */
    public static final String API = "http://api.example/index.php/services/";
    public static final String ENDPOINT_TRANSFER = API + "member/doTransfer";
}

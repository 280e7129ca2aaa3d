package com.pribevia.dispatcher.util;

/**
 * Patterns for links found in typed text.
 */
public class TextPatterns {

    /**
     * A web address with or without its scheme, e.g. "https://example.com/a?b=c" or
     * "www.example.com". Has no capturing groups, so it can sit inside a larger pattern.
     */
    public static final String WEB_URL_REGEX =
            "(?:(?:https?|rtsp)://)?(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,63}"
                    + "(?::\\d{1,5})?(?:/[a-zA-Z0-9;/?:@&=#~\\-.+!*'(),_%$]*)?";

    /**
     * The schemes a link may start with; the first is added when it has none.
     */
    public static final String[] URL_PREFIXES = {"http://", "https://", "rtsp://"};
}

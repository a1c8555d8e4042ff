package com.LansaNix.zhoa.util;

/**
 * Takes the markup off a server reply.
 */
public class HTMLSpirit {

    /** Removes every tag, such as the XML wrapper around a web service's JSON. */
    public static String delHTMLTag(String htmlStr) {
        return htmlStr.replaceAll("<[^>]*>", "").trim();
    }
}

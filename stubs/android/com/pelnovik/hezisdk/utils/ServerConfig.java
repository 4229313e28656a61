// Stand-in for the HeZi ad SDK's server settings (the SDK's missing parts). The stand-in sends no
// request, so no ad server is named.
package com.pelnovik.hezisdk.utils;

public class ServerConfig {

    public static String domain = "";
}

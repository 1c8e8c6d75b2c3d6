/*
 * Looks up resource ids at runtime by type name, such as the constants below, and resource name
 * within the context's own package.
 */
package com.dorvirix.common;

import android.content.Context;

public class ResourceUtils {

    public final static String DEF_TYPE_DRAWABLE = "drawable";
    public final static String DEF_TYPE_STRING = "string";
    public final static String DEF_TYPE_LAYOUT = "layout";
    public final static String DEF_TYPE_ID = "id";
    public final static String DEF_TYPE_MIPMAP = "mipmap";
    public final static String DEF_TYPE_STYLE = "style";

    /**
     * Returns 0 when no resource matches.
     */
    public static int readId(Context context, String type, String resourceName) {
        return context.getResources().getIdentifier(resourceName, type, context.getPackageName());
    }

}

/*
 * Factory that builds a new eSafeLib on every call, as an ESafeInterface for the given context and
 * feature tag.
 */
package com.symetor.crypto.tp.tool;

import android.content.Context;

public class ESafeInstance {

    public static ESafeInterface getESafeInterface(Context context, String featureTag) {

        return new eSafeLib(context, featureTag);

    }
}

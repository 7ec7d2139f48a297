/*
 * Empty FileProvider subclass; all file-sharing behaviour comes from the support library's
 * FileProvider.
 */
package com.kernal.passport.sdk;

import android.support.v4.content.FileProvider;

public class CustomerProvider extends FileProvider {

}

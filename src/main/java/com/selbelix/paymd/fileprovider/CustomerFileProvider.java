/*
 * Subclasses the support-library FileProvider unchanged, so all behaviour comes from FileProvider.
 */
package com.selbelix.paymd.fileprovider;

import android.support.v4.content.FileProvider;

public class CustomerFileProvider extends FileProvider {
}

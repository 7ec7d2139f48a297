// Stand-in for the baby-video SDK's native library loader: the .so decoder libraries are not here, and the
// Java stand-ins in this package (IvBabyJNI, IvBabyVideoJni) need nothing loaded.
package com.dratelor.ivbaby.jni;

public class NativeLibraryLoader {

    public static void loadLibraries() {
    }
}

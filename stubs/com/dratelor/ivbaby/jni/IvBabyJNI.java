// Stand-in for the baby-video SDK's native control library: initialisation calls that the
// plain Java stand-in has nothing to set up for.
package com.dratelor.ivbaby.jni;

public class IvBabyJNI {

    public static void InitSDKSimple() {
    }

    public static void SetSystemType(int systemType) {
    }
}

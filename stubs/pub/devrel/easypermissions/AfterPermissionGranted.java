/*
 * Replacement for easypermissions' AfterPermissionGranted (the support-library build of easypermissions is
 * not served by any registry): marks a method with no arguments that EasyPermissions runs on the receiver
 * once every permission of the request with this code has been granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    int value();
}

/*
 * Callbacks for a permission request: one receives the raw permission and result arrays, and the
 * other two report grant or denial, each tagged with the caller's check type.
 */
package com.symetor.dsb.Listener;

public interface CheckPermissionListener
{

  
    /**
     * 权限请求有结果时调用
     */
    void onPermissionRequestResult(int checkPermissionType, String[] permissions,
        int[] grantResults);

    
    /**
     * 当权限允许时，调用相应的方法处理
     * 
     *            权限检测标志
     */
    void onPermissionGranted(int checkPermissionType);

    /**
     * 当权限拒绝时，调用相应的方法处理
     * 
     *            权限检测标志
     */
    void onPermissionDeny(int checkPermissionType);
}

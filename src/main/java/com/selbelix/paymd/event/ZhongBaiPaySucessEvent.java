package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :中拍通绑定成功后的event
 * </pre>
 */
public class ZhongBaiPaySucessEvent {
}

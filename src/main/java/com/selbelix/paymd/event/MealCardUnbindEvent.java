package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :中拍通解绑的event
 * </pre>
 */
public class MealCardUnbindEvent {
}

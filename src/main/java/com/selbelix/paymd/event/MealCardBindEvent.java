package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :绑定中拍通的event
 * </pre>
 */
public class MealCardBindEvent {
}

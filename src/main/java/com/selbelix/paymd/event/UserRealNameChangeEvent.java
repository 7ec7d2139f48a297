/*
 * Carries no data; FinanceFragment subscribes to this type and reloads its start page when an
 * instance is posted.
 */
package com.selbelix.paymd.event;

public class UserRealNameChangeEvent {
}

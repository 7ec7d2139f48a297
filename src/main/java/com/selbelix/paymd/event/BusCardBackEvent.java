/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package com.selbelix.paymd.event;

public class BusCardBackEvent {
}

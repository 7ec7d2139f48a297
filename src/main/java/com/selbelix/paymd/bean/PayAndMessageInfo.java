/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class PayAndMessageInfo implements Serializable {
}

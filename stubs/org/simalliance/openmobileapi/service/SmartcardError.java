/*
 * Stand-in shape of the Open Mobile API system service's error holder (not served); the telvotec
 * OMAPI proxies pass it on as a type only.
 */
package org.simalliance.openmobileapi.service;

public class SmartcardError {
}

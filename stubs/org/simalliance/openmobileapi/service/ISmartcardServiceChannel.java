/*
 * Stand-in shape of the Open Mobile API system service's binder type ISmartcardServiceChannel (not served); the
 * telvotec OMAPI proxies use it as a type only and reach its methods by reflection.
 */
package org.simalliance.openmobileapi.service;

public interface ISmartcardServiceChannel {
}

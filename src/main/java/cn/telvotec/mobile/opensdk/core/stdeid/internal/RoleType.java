/*
 * Holds a single role constant for the card user; no other role is declared.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public enum RoleType {
	TEID_ROLE_USER;
}

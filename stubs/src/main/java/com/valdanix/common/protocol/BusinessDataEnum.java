// Stand-in for the maker's platform class.
package com.valdanix.common.protocol;

public enum BusinessDataEnum {
	STAFF_GPS, STAFF_SOS
}

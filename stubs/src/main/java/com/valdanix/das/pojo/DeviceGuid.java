// Stand-in for the maker's platform class.
package com.valdanix.das.pojo;

public class DeviceGuid {

	public static String getCloudType() {
		return "CLOUD";
	}

	public static String getCloudNum() {
		return "0";
	}
}

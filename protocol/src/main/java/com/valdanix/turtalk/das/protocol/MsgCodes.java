/*
 * Defines string constants, implicitly public static final, used as message type codes.
 */
package com.valdanix.turtalk.das.protocol;

public interface MsgCodes {
	String LOGIN = "login";
	String TRU_TALK_LATLNG = "TruTalkLatlng";
	String TRU_TALK_SOS = "TruTalkSOS";

	String DATA = "sos"; //SOS
}

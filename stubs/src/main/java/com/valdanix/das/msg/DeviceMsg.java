// Stand-in for the maker's platform class.
package com.valdanix.das.msg;

import com.valdanix.das.pojo.DeviceGuid;

import java.util.Map;

public class DeviceMsg implements IMsg {
	private String sourceDevice;
	private String targetDevice;
	private String msgCode;
	private Object tag;
	private Map<String, Object> params;

	public static DeviceMsg newMsgToCloud(String msgCode) {
		DeviceMsg msg = new DeviceMsg();
		msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		msg.setMsgCode(msgCode);
		return msg;
	}

	public void setSourceDevice(String type, String num) {
		sourceDevice = type + num;
	}

	public void setTargetDevice(String type, String num) {
		targetDevice = type + num;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public String getSourceDevice() {
		return sourceDevice;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public Object getTag() {
		return tag;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " source=" + sourceDevice + " target=" + targetDevice
				+ " code=" + msgCode + " tag=" + tag + " params=" + params;
	}
}

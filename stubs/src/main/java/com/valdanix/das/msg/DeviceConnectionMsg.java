// Stand-in for the maker's platform class.
package com.valdanix.das.msg;

public class DeviceConnectionMsg extends DeviceMsg {
	private boolean connected;
	private String dasNodeId;

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public void setDasNodeId(String dasNodeId) {
		this.dasNodeId = dasNodeId;
	}

	public boolean isConnected() {
		return connected;
	}

	public String getDasNodeId() {
		return dasNodeId;
	}

	@Override
	public String toString() {
		return super.toString() + " connected=" + connected + " dasNodeId=" + dasNodeId;
	}
}

// Stand-in for the maker's platform class.
package com.valdanix.das;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DasConfig {

	@Value("${das.nodeId}")
	private String dasNodeId;

	@Value("${das.port}")
	private int port;

	public String getDasNodeId() {
		return dasNodeId;
	}

	public int getPort() {
		return port;
	}
}

/*
 * Registers the inherited UDP server as a Spring bean and adds no behaviour of its own.
 */
package com.valdanix.turtalk.das;

import com.valdanix.das.simple.udp.AbsSimpleUdpServer;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleUdpServer {
	
}

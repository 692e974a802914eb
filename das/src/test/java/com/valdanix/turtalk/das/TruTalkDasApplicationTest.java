/*
 * Boots the Spring context with a fixed UDP port and node id, then feeds text reports through the
 * injected MsgResolver. Each good report must decode into exactly two messages: a login
 * DeviceConnectionMsg and then a data DeviceMsg carrying decoded params. resolve wraps the
 * report's bytes with no channel context, and dataParams checks the pair and returns the data
 * params. The last test starts the server, sends a real datagram on loopback, and waits on the
 * spied MsgProcessor.
 */
package com.valdanix.turtalk.das;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.turtalk.das.protocol.MsgCodes;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

/**
 * The port must match the one datagramReachesProcessor sends to, and the node id must match what
 * dataParams expects on the login message.
 */
@SpringBootTest(properties = { "das.port=9199", "das.nodeId=node-7" })
class TruTalkDasApplicationTest {
	// The third and fourth fields scale by 1e7 into lng and lat, so 103836315 gives lat
	// 10.3836315. The last field and the closing star are appended per test.
	private static final String GPS = "TruTalkLatlng=7001,220123984256,-361173630,103836315,23919444,0,3,0000064b,2840,";
	private static final String SOS = "TruTalkSOS=7002,220123120000,1038363150,13521000,70000,-120000,*";

	@Autowired
	private MsgResolver msgResolver;

	@Autowired
	private Server server;

	@MockitoSpyBean
	private MsgProcessor msgProcessor;

	// Passing a null context requires that decoding never touches the channel.
	private List<IMsg> resolve(String report) {
		return msgResolver.bufToMsg(null, ByteBuffer.wrap(report.getBytes()));
	}

	private Map<String, Object> dataParams(String report, String device, Object tag) {
		List<IMsg> msgs = resolve(report);
		assertEquals(2, msgs.size());
		DeviceConnectionMsg login = (DeviceConnectionMsg) msgs.get(0);
		assertEquals(MsgCodes.LOGIN, login.getMsgCode());
		assertEquals(device, login.getSourceDevice());
		assertTrue(login.isConnected());
		assertEquals("node-7", login.getDasNodeId());
		DeviceMsg data = (DeviceMsg) msgs.get(1);
		assertEquals(MsgCodes.DATA, data.getMsgCode());
		assertEquals(device, data.getSourceDevice());
		assertEquals(tag, data.getTag());
		return data.getParams();
	}

	@Test
	void gpsReport() {
		// A last field of 4 gives locationMode "2", and 0 gives "1".
		Map<String, Object> params = dataParams(GPS + "4,*", "QYDDJ7001", BusinessDataEnum.STAFF_GPS);
		assertEquals(10.3836315, (Double) params.get("lat"), 1e-9);
		assertEquals(-36.117363, (Double) params.get("lng"), 1e-9);
		assertEquals("2", params.get("locationMode"));
		assertEquals("1", dataParams(GPS + "0,*", "QYDDJ7001", BusinessDataEnum.STAFF_GPS).get("locationMode"));
	}

	@Test
	void sosReport() {
		Map<String, Object> params = dataParams(SOS, "QYDDJ7002", "STAFF_GPS|STAFF_SOS");
		assertEquals(new GregorianCalendar(2022, 0, 23, 12, 0).getTimeInMillis(), params.get("worldSeconds"));
		assertEquals(1.3521, (Double) params.get("lat"), 1e-9);
		assertEquals(103.836315, (Double) params.get("lng"), 1e-9);
		assertEquals("1", params.get("sosType"));
		// Stripping the number after '=' still decodes, and the source device becomes just
		// "QYDDJ".
		dataParams(SOS.replace("7002", ""), "QYDDJ", "STAFF_GPS|STAFF_SOS");
	}

	@Test
	void badReportsYieldNothing() {
		// An unrecognised prefix must yield an empty list rather than throw.
		assertTrue(resolve("Hello=7004,1,2").isEmpty());
	}

	@Test
	void datagramReachesProcessor() throws Exception {
		server.start();
		try (DatagramSocket socket = new DatagramSocket()) {
			// SOS is ASCII, so its char length equals its byte length.
			socket.send(new DatagramPacket(SOS.getBytes(), SOS.length(), InetAddress.getLoopbackAddress(), 9199));
		}
		// Two calls are expected, one for the login message and one for the data message. The
		// timeout allows for the packet being handled on the server's own event-loop thread.
		verify(msgProcessor, timeout(5000).times(2)).processInboundMsg(any(), eq(false));
	}
}

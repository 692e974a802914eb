// Stand-in for the maker's UDP server, on Netty; the cloud's stand-in logs what it is sent.
package com.valdanix.das.simple.udp;

import com.valdanix.das.DasConfig;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbsSimpleUdpServer {
	private static final Logger LOGGER = LoggerFactory.getLogger(AbsSimpleUdpServer.class);

	@Autowired
	private DasConfig dasConfig;

	@Autowired
	private ISimpleMsgResolver msgResolver;

	@Autowired
	private InboundMsgProcessor msgProcessor;

	public void start() {
		new Bootstrap().group(new NioEventLoopGroup()).channel(NioDatagramChannel.class)
				.handler(new SimpleChannelInboundHandler<DatagramPacket>() {
					@Override
					protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket packet) {
						for (IMsg msg : msgResolver.bufToMsg(ctx, packet.content().nioBuffer())) {
							if (msgProcessor.processInboundMsg(msg, false)) {
								LOGGER.info("to cloud: {}", msg);
							}
						}
					}
				}).bind(dasConfig.getPort()).syncUninterruptibly();
		LOGGER.info("UDP server listening on port {}", dasConfig.getPort());
	}
}

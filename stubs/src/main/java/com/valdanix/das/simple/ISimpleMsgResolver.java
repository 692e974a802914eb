// Stand-in for the maker's platform class.
package com.valdanix.das.simple;

import com.valdanix.das.msg.IMsg;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

public interface ISimpleMsgResolver {

	List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer byteBuffer);

	ByteBuffer msgToBuf(IMsg msg);
}

/*
 * Accepts every inbound message: processInboundMsg returns true without looking at the message or
 * at hasThrow.
 */
package com.valdanix.turtalk.das;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {

	@Override
	public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
		return true;
	}

}

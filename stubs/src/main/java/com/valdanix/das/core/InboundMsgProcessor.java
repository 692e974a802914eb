// Stand-in for the maker's platform class.
package com.valdanix.das.core;

import com.valdanix.das.msg.IMsg;

public interface InboundMsgProcessor {

	boolean processInboundMsg(IMsg msg, boolean hasThrow);
}

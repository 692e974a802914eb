/*
 * Decodes comma-separated UTF-8 text datagrams into two messages: a login connection message for
 * the sending device, then an sos device message carrying the decoded fields. bufToMsg calls
 * decode. decode takes the code and device id from the first field, fills a parameter map through
 * decodeGps or decodeSoS, and emits messages only when that map is not empty. An unsupported code
 * or any parse failure is logged and yields an empty list rather than an exception.
 */
package com.valdanix.turtalk.das;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.das.DasConfig;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver implements ISimpleMsgResolver {
	private static final Logger LOGGER = LoggerFactory.getLogger(MsgResolver.class);
	
	@Autowired
	private DasConfig dasConfig;

	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer byteBuffer) {
		// If decode throws, this empty list is what is returned, so callers get an empty list, not
		// null.
		List<IMsg> msglist = Lists.newArrayList();
		try {
			msglist = decode(ctx, byteBuffer);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return msglist;
	}
	
	private List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer byteBuffer){
		
		List<IMsg> msglist = Lists.newArrayList();
		
	    ByteBuf buf = Unpooled.wrappedBuffer(byteBuffer);
	    // The whole readable buffer is treated as one message, and no framing or length check is
	    // applied.
	    String msgStr = buf.toString(Charset.forName("UTF-8"));

		LOGGER.info("msg:" + msgStr);
		
		// Splitter keeps empty fields, so the field positions used by decodeGps and decodeSoS stay
		// fixed even when a value is blank.
		List<String> paramstrs = Splitter.on(",").splitToList(msgStr);
		
		Map<String, Object> params = Maps.newHashMap();
		String deviceCode = null;
		try {
			deviceCode = getParams(paramstrs, params);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return msglist;
		}
		// An unrecognised msgCode leaves params empty, so nothing is emitted for that datagram.
		if(MapUtils.isEmpty(params)) {
			return msglist;
		}
		
		// The login message goes into the list before the data message, so the connection is
		// announced first.
		addDeviceConnectionMsg(ctx, msglist, deviceCode, true);
		addDeviceMsg(msglist, deviceCode, "sos", params);
		return msglist;
	}

	
	//TruTalkLatlng=7001,220123984256,-361173630,103836315,23919444,0,3,0000064b,2840,4,*
	//TruTalkSOS=,220123965665,70000,0,70000,-120000,*
	private String getParams(List<String> paramstrs, Map<String, Object> params) throws Exception {
		
		String param0 = paramstrs.get(0);
		// The -1 limit keeps a trailing empty part, so "TruTalkSOS=" gives a device code of ""
		// instead of failing at strs[1]. Input with no '=' throws here, and decode catches it.
		String[] strs = param0.split("=", -1);
		
		String msgCode = strs[0];
		String deviceCode = strs[1];
		
		switch(msgCode) {
			//GPS数据
			case "TruTalkLatlng":
				decodeGps(paramstrs, params);
				break;
			//SOS数据
			case "TruTalkSOS":
				decodeSoS(paramstrs, params);
				break;
			default:
				LOGGER.warn("unsupport msgCode [{}]", msgCode);
				break;
		}
		
		return deviceCode;
	}
	
	
	/**
	 * Field 1 is the time, 2 is lng, 3 is lat, 4 is speed, 5 is direction and 9 is the mode flag.
	 * In the sample above, "103836315" times 1e-7 gives lat 10.3836315, and field 9 "4" gives
	 * locationMode "2".
	 */
	private void decodeGps(List<String> paramstrs, Map<String, Object> params) throws Exception {
		String timeStr = paramstrs.get(1);
		params.put("worldSeconds",getTimeStampInMills(timeStr));
		params.put("lat", Double.parseDouble(paramstrs.get(3)) * 1e-7);
		params.put("latLocation", "N");
		params.put("lng", Double.parseDouble(paramstrs.get(2)) * 1e-7);
		params.put("lngLocation", "E");
		params.put("gpsSpeed", Double.parseDouble(paramstrs.get(4)));
		params.put("gpsDirection", Double.parseDouble(paramstrs.get(5)));
		// Fewer than ten fields makes get(9) throw, which drops the whole datagram.
		if ("0".equals(paramstrs.get(9))) {
			params.put("locationMode","1");
		} else {
			params.put("locationMode","2");
		}
		params.put("businessDataType", BusinessDataEnum.STAFF_GPS);
	}

	/**
	 * Coordinates here go through Long.parseLong, so a decimal value throws. In the sample,
	 * "70000" gives lng 0.007 and "0" gives lat 0.0. sosTime is the time of receipt, not the
	 * device time. The tag is the toString of both enum values joined with "|".
	 */
	private void decodeSoS(List<String> paramstrs, Map<String, Object> params) throws Exception {
		String timeStr = paramstrs.get(1);
		params.put("worldSeconds",getTimeStampInMills(timeStr));
		params.put("lat", Long.parseLong(paramstrs.get(3)) * 1e-7);
		params.put("latLocation", "N");
		params.put("lng", Long.parseLong(paramstrs.get(2)) * 1e-7);
		params.put("lngLocation", "E");
		params.put("sosType", "1");
		params.put("sosTime", System.currentTimeMillis());
		params.put("businessDataType", String.join("|", BusinessDataEnum.STAFF_GPS.toString(), BusinessDataEnum.STAFF_SOS.toString()));
	}

	/**
	 * The pattern expects twelve digits with a two-digit year, and the result is epoch
	 * milliseconds. A parse failure propagates up to decode.
	 */
	private Long getTimeStampInMills(String timeStr) throws Exception {
		return DateUtil.parse(timeStr, "yyMMddHHmmss").getTime();
	}
	

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		return null;
	}
	
	
	/**
     * 将设备登陆协议转化为消息格式
     */
    private void addDeviceConnectionMsg(ChannelHandlerContext ctx,
			List<IMsg> msgList, String sourceDeviceId, boolean flag) {
    	// The device is always reported as connected to the cloud target, and it is stamped with
    	// this node's id from DasConfig.
    	DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
    	dcMsg.setSourceDevice("QYDDJ", sourceDeviceId);
        dcMsg.setTargetDevice(DeviceGuid.getCloudType(),DeviceGuid.getCloudNum());
        dcMsg.setMsgCode("login");
        dcMsg.setConnected(true);
        dcMsg.setDasNodeId(dasConfig.getDasNodeId());
        msgList.add(dcMsg);
	}
    
    private void addDeviceMsg(List<IMsg> msgList, String deviceCode,
			String msgCode, Map<String, Object> paramMap) {

        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(msgCode);
        deviceMsg.setSourceDevice("QYDDJ", deviceCode);
        deviceMsg.setParams(paramMap);
        // Both GPS and SOS data use msgCode "sos", so only the tag tells them apart: it is an enum
        // for GPS and a joined String for SOS.
        deviceMsg.setMsgCode("sos");
        deviceMsg.setTag(paramMap.get("businessDataType"));
        msgList.add(deviceMsg);
	}

}

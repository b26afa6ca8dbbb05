/*
 * Writes a SmartIotProtocol message into a Netty ByteBuf as six consecutive byte fields: the
 * shared start bytes, then the message's leng, sequ, code and body, then the shared end bytes.
 */
package com.selmezo.socket.codec;

import com.selmezo.socket.base.SmartIotProtocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public final class SmartIotEncoder extends MessageToByteEncoder<SmartIotProtocol> {

  @Override
  public void encode(ChannelHandlerContext ctx, SmartIotProtocol msg, ByteBuf out) {
    // A null message or null buffer writes nothing and raises no error.
    if (null == out || null == msg) return;

    out.writeBytes(SmartIotProtocol.Companion.getStart());
    out.writeBytes(msg.getLeng());
    out.writeBytes(msg.getSequ());
    out.writeBytes(msg.getCode());
    out.writeBytes(msg.getBody());
    out.writeBytes(SmartIotProtocol.Companion.getEnd());
  }
}

/*
 * Wraps one required text field, info, in a Wire protobuf message that is built through its nested
 * Builder. build() checks that info is set before calling the private constructor, and hashCode
 * caches the string's hash.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DriverMonitorInfoReq extends Message {

	public static final String DEFAULT_INFO = "";

	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String info;

	private DriverMonitorInfoReq(DriverMonitorInfoReq.Builder builder) {
		this(builder.info);
		setBuilder(builder);
	}

	public DriverMonitorInfoReq(String info) {
		this.info = info;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof DriverMonitorInfoReq))
			return false;
		DriverMonitorInfoReq o = (DriverMonitorInfoReq) other;
		return equals(info, o.info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The hash is info's own hash, or 0 when info is null; because 0 also means not yet
		// cached, a null info is rehashed on every call.
		return result != 0 ? result : (hashCode = info != null ? info
				.hashCode() : 0);
	}

	public static final class Builder extends
			Message.Builder<DriverMonitorInfoReq> {

		public String info;

		public Builder() {
		}

		public Builder(DriverMonitorInfoReq message) {
			super(message);
			if (message == null)
				return;
			this.info = message.info;
		}

		public Builder info(String info) {
			this.info = info;
			return this;
		}

		@Override
		public DriverMonitorInfoReq build() {
			// Fails when info was never set, because tag 1 is REQUIRED.
			checkRequiredFields();
			return new DriverMonitorInfoReq(this);
		}
	}

}

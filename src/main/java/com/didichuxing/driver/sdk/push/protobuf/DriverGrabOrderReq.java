/*
 * Defines an immutable Wire protobuf message for a driver's grab-order request: credentials
 * (phone, token), the broadcast being answered, optional sub-order ids, a position and two integer
 * flags. Values are set on the nested Builder, whose build() checks that the three REQUIRED fields
 * are present and then hands itself to the private constructor. That constructor delegates to the
 * public field-by-field constructor. equals compares all eight fields, and hashCode caches its
 * result in the inherited hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 抢单请求
 * 
 */
public final class DriverGrabOrderReq extends Message {

	/**
	 * Default values declared for each field; neither constructor applies them, so a field left
	 * unset stays null in the built message.
	 */
	public static final String DEFAULT_PHONE = "";
	public static final String DEFAULT_TOKEN = "";
	public static final Integer DEFAULT_ASSIGNTYPE = 0;
	public static final String DEFAULT_BROADCASTID = "";
	public static final List<String> DEFAULT_SUBORDERID = Collections
			.emptyList();
	public static final Double DEFAULT_LNG = 0.0;
	public static final Double DEFAULT_LAT = 0.0;
	public static final Integer DEFAULT_IS_FASTCAR = 0;

	/**
	 * Tags 1, 2 and 4 are REQUIRED, so build() rejects a builder that is missing phone, token or
	 * broadcastId; tag numbers must stay stable to keep encoded messages readable.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String phone;

	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String token;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer assignType;

	@ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String broadcastId;

	@ProtoField(tag = 5, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
	public final List<String> subOrderId;

	@ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
	public final Double lng;

	@ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
	public final Double lat;

	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer is_fastcar;

	/**
	 * Used only by Builder.build(); setBuilder passes the builder to the Message base after all
	 * fields are assigned.
	 */
	private DriverGrabOrderReq(DriverGrabOrderReq.Builder builder) {
		this(builder.phone, builder.token, builder.assignType,
				builder.broadcastId, builder.subOrderId, builder.lng,
				builder.lat, builder.is_fastcar);
		setBuilder(builder);
	}

	/**
	 * This public path skips checkRequiredFields, so code calling it directly can create a message
	 * whose required fields are null.
	 */
	public DriverGrabOrderReq(String phone, String token,
			Integer assignType, String broadcastId, List<String> subOrderId,
			Double lng, Double lat, Integer is_fastcar) {
		this.phone = phone;
		this.token = token;
		this.assignType = assignType;
		this.broadcastId = broadcastId;
		this.subOrderId = immutableCopyOf(subOrderId);
		this.lng = lng;
		this.lat = lat;
		this.is_fastcar = is_fastcar;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof DriverGrabOrderReq))
			return false;
		DriverGrabOrderReq o = (DriverGrabOrderReq) other;
		return equals(phone, o.phone) && equals(token, o.token)
				&& equals(assignType, o.assignType)
				&& equals(broadcastId, o.broadcastId)
				&& equals(subOrderId, o.subOrderId) && equals(lng, o.lng)
				&& equals(lat, o.lat) && equals(is_fastcar, o.is_fastcar);
	}

	@Override
	public int hashCode() {
		// A cached 0 means the hash has not been computed yet, so a message whose fields hash to 0
		// is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = phone != null ? phone.hashCode() : 0;
			result = result * 37 + (token != null ? token.hashCode() : 0);
			result = result * 37
					+ (assignType != null ? assignType.hashCode() : 0);
			result = result * 37
					+ (broadcastId != null ? broadcastId.hashCode() : 0);
			// A null list adds 1, not 0; with every field null, the running result goes 0, 1, 37,
			// 1369, 50653.
			result = result * 37
					+ (subOrderId != null ? subOrderId.hashCode() : 1);
			result = result * 37 + (lng != null ? lng.hashCode() : 0);
			result = result * 37 + (lat != null ? lat.hashCode() : 0);
			result = result * 37
					+ (is_fastcar != null ? is_fastcar.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<DriverGrabOrderReq> {

		public String phone;
		public String token;
		public Integer assignType;
		public String broadcastId;
		public List<String> subOrderId;
		public Double lng;
		public Double lat;
		public Integer is_fastcar;

		public Builder() {
		}

		/**
		 * A null message yields an empty builder; otherwise every field is taken over, with the
		 * list passed through copyOf.
		 */
		public Builder(DriverGrabOrderReq message) {
			super(message);
			if (message == null)
				return;
			this.phone = message.phone;
			this.token = message.token;
			this.assignType = message.assignType;
			this.broadcastId = message.broadcastId;
			this.subOrderId = copyOf(message.subOrderId);
			this.lng = message.lng;
			this.lat = message.lat;
			this.is_fastcar = message.is_fastcar;
		}

		public Builder phone(String phone) {
			this.phone = phone;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		public Builder assignType(Integer assignType) {
			this.assignType = assignType;
			return this;
		}

		public Builder broadcastId(String broadcastId) {
			this.broadcastId = broadcastId;
			return this;
		}

		public Builder subOrderId(List<String> subOrderId) {
			// checkForNulls is applied when the list is set, so null entries are caught at this
			// point.
			this.subOrderId = checkForNulls(subOrderId);
			return this;
		}

		public Builder lng(Double lng) {
			this.lng = lng;
			return this;
		}

		public Builder lat(Double lat) {
			this.lat = lat;
			return this;
		}

		public Builder is_fastcar(Integer is_fastcar) {
			this.is_fastcar = is_fastcar;
			return this;
		}

		@Override
		public DriverGrabOrderReq build() {
			// checkRequiredFields fails while phone, token or broadcastId is still null; the
			// optional fields may stay unset.
			checkRequiredFields();
			return new DriverGrabOrderReq(this);
		}
	}

}

/*
 * Defines an immutable protobuf message for a route match push, built with the Wire runtime. A
 * mutable Builder collects the eleven fields through chained setters; build() checks the REQUIRED
 * ones, then a private constructor copies everything into final fields. The public constructor
 * builds directly without that check. equals compares every field, and hashCode computes a
 * 37-multiplier hash once and caches it in the inherited hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("serial")
public final class BeatlesNormalRoutePushReq extends Message {
	public static final String DEFAULT_FROM_NAME = "";
	public static final String DEFAULT_HEAD_URL = "";
	public static final String DEFAULT_ORDER_ID = "";
	public static final String DEFAULT_PASSENEGER_ROUTE_ID = "";
	public static final String DEFAULT_PUSH_TEXT = "";
	public static final String DEFAULT_ROUTE_ID = "";
	public static final String DEFAULT_SETUP_TIME_DESC = "";
	public static final String DEFAULT_TO_NAME = "";
	/**
	 * DEFAULT_RING_TYPE and DEFAULT_DATE_ID are assigned from DEFAULT_MATCH_TYPE, so all three
	 * integer defaults are 0; the constructors never apply them.
	 */
	public static final Integer DEFAULT_MATCH_TYPE = 0;
	public static final Integer DEFAULT_RING_TYPE = DEFAULT_MATCH_TYPE;
	public static final Integer DEFAULT_DATE_ID = DEFAULT_RING_TYPE;

	/**
	 * route_id (tag 1), match_type (tag 2) and push_text (tag 5) carry the REQUIRED label, which
	 * build() enforces.
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String route_id;

	/**
	 * match_type is a required unsigned 32-bit field held in a signed Integer, so wire values
	 * above Integer.MAX_VALUE read as negative.
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer match_type;

	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String order_id;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String passeneger_route_id;

	@ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
	public final String push_text;

	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String head_url;

	@ProtoField(tag = 7, type = Datatype.STRING)
	public final String from_name;

	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String to_name;

	@ProtoField(tag = 9, type = Datatype.STRING)
	public final String setup_time_desc;

	@ProtoField(tag = 10, type = Datatype.UINT32)
	public final Integer ring_type;

	@ProtoField(tag = 11, type = Datatype.UINT32)
	public final Integer date_id;

	/**
	 * Argument order follows tag order 1 to 11, so tags are kept in step with the parameter list;
	 * nulls are stored as is.
	 */
	public BeatlesNormalRoutePushReq(String route_id, Integer match_type, String order_id,
			String passeneger_route_id, String push_text, String head_url, String from_name, String to_name,
			String setup_time_desc, Integer ring_type, Integer date_id) {
		this.route_id = route_id;
		this.match_type = match_type;
		this.order_id = order_id;
		this.passeneger_route_id = passeneger_route_id;
		this.push_text = push_text;
		this.head_url = head_url;
		this.from_name = from_name;
		this.to_name = to_name;
		this.setup_time_desc = setup_time_desc;
		this.ring_type = ring_type;
		this.date_id = date_id;
	}

	/**
	 * Copies fields through the public constructor, then passes the builder to the Message base so
	 * its builder-held state carries over.
	 */
	private BeatlesNormalRoutePushReq(Builder builder) {
		this(builder.route_id, builder.match_type, builder.order_id, builder.passeneger_route_id,
				builder.push_text, builder.head_url, builder.from_name, builder.to_name,
				builder.setup_time_desc, builder.ring_type, builder.date_id);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<BeatlesNormalRoutePushReq> {

		public String route_id;

		public Integer match_type;

		public String order_id;

		public String passeneger_route_id;

		public String push_text;

		public String head_url;

		public String from_name;

		public String to_name;

		public String setup_time_desc;

		public Integer ring_type;

		public Integer date_id;

		public Builder() {
			super();
		}

		/**
		 * Copies all fields from an existing message so it can be modified and rebuilt; a null
		 * base yields an empty builder.
		 */
		public Builder(BeatlesNormalRoutePushReq base) {
			super(base);
			if (base == null) {
				return;
			}
			this.route_id = base.route_id;
			this.match_type = base.match_type;
			this.order_id = base.order_id;
			this.passeneger_route_id = base.passeneger_route_id;
			this.push_text = base.push_text;
			this.head_url = base.head_url;
			this.from_name = base.from_name;
			this.to_name = base.to_name;
			this.setup_time_desc = base.setup_time_desc;
			this.ring_type = base.ring_type;
			this.date_id = base.date_id;
		}

		public Builder route_id(String route_id) {
			this.route_id = route_id;
			return this;
		}

		public Builder match_type(Integer match_type) {
			this.match_type = match_type;
			return this;
		}

		public Builder order_id(String order_id) {
			this.order_id = order_id;
			return this;
		}

		public Builder passeneger_route_id(String passeneger_route_id) {
			this.passeneger_route_id = passeneger_route_id;
			return this;
		}

		public Builder push_text(String push_text) {
			this.push_text = push_text;
			return this;
		}

		public Builder head_url(String head_url) {
			this.head_url = head_url;
			return this;
		}

		public Builder from_name(String from_name) {
			this.from_name = from_name;
			return this;
		}

		public Builder to_name(String to_name) {
			this.to_name = to_name;
			return this;
		}

		public Builder setup_time_desc(String setup_time_desc) {
			this.setup_time_desc = setup_time_desc;
			return this;
		}

		public Builder ring_type(Integer ring_type) {
			this.ring_type = ring_type;
			return this;
		}

		public Builder date_id(Integer date_id) {
			this.date_id = date_id;
			return this;
		}

		@Override
		public BeatlesNormalRoutePushReq build() {
			checkRequiredFields();
			return new BeatlesNormalRoutePushReq(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof BeatlesNormalRoutePushReq))
			return false;
		BeatlesNormalRoutePushReq o = (BeatlesNormalRoutePushReq) obj;
		// Compares fields with Message's null-tolerant two-argument equals; differing types or any
		// mismatched field gives false.
		return equals(route_id, o.route_id)
				&& equals(match_type, o.match_type)
				&& equals(order_id, o.order_id)
				&& equals(passeneger_route_id, o.passeneger_route_id)
				&& equals(push_text, o.push_text)
				&& equals(head_url, o.head_url)
				&& equals(from_name, o.from_name)
				&& equals(to_name, o.to_name)
				&& equals(setup_time_desc, o.setup_time_desc)
				&& equals(ring_type, o.ring_type)
				&& equals(date_id, o.date_id);
	}

	@Override
	public int hashCode() {
		// 0 doubles as the "not computed" marker, so a message whose combined hash is 0, such as
		// one with every field null, recomputes it on each call.
		int result = hashCode;
		if (result == 0) {
			// Starts from route_id's hash, then for each following field multiplies by 37 and adds
			// that field's hash (0 for null), so reordering fields changes the value.
			result = route_id != null ? route_id.hashCode() : 0;
			result = result * 37 + (match_type != null ? match_type.hashCode() : 0);
			result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
			result = result * 37 + (passeneger_route_id != null ? passeneger_route_id.hashCode() : 0);
			result = result * 37 + (push_text != null ? push_text.hashCode() : 0);
			result = result * 37 + (head_url != null ? head_url.hashCode() : 0);
			result = result * 37 + (from_name != null ? from_name.hashCode() : 0);
			result = result * 37 + (to_name != null ? to_name.hashCode() : 0);
			result = result * 37 + (setup_time_desc != null ? setup_time_desc.hashCode() : 0);
			result = result * 37 + (ring_type != null ? ring_type.hashCode() : 0);
			result = result * 37 + (date_id != null ? date_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

}

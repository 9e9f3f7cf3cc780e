/*
 * Defines an immutable protobuf message of fifty fields, most of them strings, in the Wire
 * library's annotation-driven style. The ProtoField annotations fix each field's tag, wire type
 * and label. Tags 1 to 25 are required strings, tags 31 and 45 are repeated nested messages, and
 * tag 40 is a single nested message. Instances are normally made through the nested Builder: its
 * setters fill public fields, and build() checks the required fields before calling the private
 * constructor. That constructor forwards to the public one and then hands the builder to the base
 * class. equals and hashCode both walk all fifty fields in tag order, so a new field has to be
 * added to the constructor, the Builder, equals and hashCode together.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * Extends Wire's Message so the library can encode and decode it from the field annotations. Every
 * declared field is final, and the inherited hashCode field is filled in lazily on the first
 * hashCode() call.
 */
public final class OrderTotalCountReq extends Message {

	/**
	 * Default for tag 1. Neither the constructor nor the Builder applies this or any other
	 * DEFAULT_ constant: an unset field stays null, and a reader that needs a non-null value
	 * substitutes the matching constant itself.
	 */
	public static final String DEFAULT_PAY_TITLE = "";

	public static final String DEFAULT_START_FEE = "";

	public static final String DEFAULT_DRIVING_FEE = "";

	public static final String DEFAULT_DRIVING_DISTANCE = "";

	public static final String DEFAULT_SLOW_SPEED_FEE = "";

	public static final String DEFAULT_SLOW_SPEED_TIME = "";

	public static final String DEFAULT_HIGHWAY_FEE = "";

	public static final String DEFAULT_PARK_FEE = "";

	public static final String DEFAULT_EXTRA_FEE = "";

	public static final String DEFAULT_OTHER_FEE = "";

	public static final String DEFAULT_REPARATION_FEE = "";

	public static final String DEFAULT_CANCLE_REPARATION_FEE = "";

	public static final String DEFAULT_WX_PAY_TIP = "";

	public static final String DEFAULT_BALANCE_PAY_TIP = "";

	public static final String DEFAULT_FIXED_PRICE_TIP = "";

	public static final String DEFAULT_COUPON_TIP = "";

	public static final String DEFAULT_PAY_BUTTON_TITLE = "";

	public static final String DEFAULT_DRIVER_LATE_TIME = "";

	public static final String DEFAULT_OID = "";

	public static final String DEFAULT_EMPTY_DISTANCE = "";

	public static final String DEFAULT_EMPTY_FEE = "";

	public static final String DEFAULT_NIGHT_DISTANCE = "";

	public static final String DEFAULT_NIGHT_FEE = "";

	public static final String DEFAULT_BRIDGE_FEE = "";

	public static final String DEFAULT_COUPON_FEE = "";

	/**
	 * The four INT32 fields default to 0, the protobuf default for integers, so a reader that
	 * falls back to these values cannot tell a field sent as 0 from one never sent.
	 */
	public static final Integer DEFAULT_VOUCHER_CNT = 0;

	public static final String DEFAULT_VOUCHER_URL = "";

	public static final String DEFAULT_VOUCHER_DESC = "";

	public static final Integer DEFAULT_PENNY_FLAG = 0;

	public static final String DEFAULT_VOUCHER_PAY = "";

	/**
	 * Empty immutable lists serve as defaults for the two repeated fields; Collections.emptyList()
	 * throws UnsupportedOperationException on add, so a caller must copy it before modifying it.
	 */
	public static final List<OperationActivityReq> DEFAULT_OPERA_ACT = Collections.emptyList();

	public static final Integer DEFAULT_PAY_TYPE = 0;

	public static final String DEFAULT_COUPON_ID = "";

	public static final String DEFAULT_COUPON_MONEY = "";

	public static final String DEFAULT_EXT_MSG = "";

	public static final Integer DEFAULT_ORDER_PAY_STATUS = 0;

	public static final String DEFAULT_ORDER_PAY_TITLE = "";

	public static final String DEFAULT_ORDER_PAY_SUBJECT = "";

	public static final String DEFAULT_ORDER_PAY_MSG = "";

	public static final String DEFAULT_SP_TITLE = "";

	public static final String DEFAULT_SP_MSG = "";

	public static final String DEFAULT_DYNAMIC_PRICE_TITLE = "";

	public static final String DEFAULT_DYNAMIC_PRICE_MSG = "";

	public static final List<Payments> DEFAULT_PAYMENTS = Collections.emptyList();

	public static final String DEFAULT_FAVOUR_TOTAL = "";

	public static final String DEFAULT_CARFEE_TITLE = "";

	public static final String DEFAULT_CARFEE_TOTAL = "";

	public static final String DEFAULT_FAVOUR_TITLE = "";

	public static final String DEFAULT_EXTRA_INFO = "";

	/**
	 * Tags 1 to 25 are all REQUIRED strings; Builder.build() runs the required-field check on
	 * them, while the public constructor does not. The tag numbers, not the order of declaration,
	 * define the wire format, so renumbering a tag breaks compatibility with any peer encoding the
	 * same message.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String pay_title;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String start_fee;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String driving_fee;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String driving_distance;

	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String slow_speed_fee;

	@ProtoField(tag = 6, type = STRING, label = REQUIRED)
	public final String slow_speed_time;

	@ProtoField(tag = 7, type = STRING, label = REQUIRED)
	public final String highway_fee;

	@ProtoField(tag = 8, type = STRING, label = REQUIRED)
	public final String park_fee;

	@ProtoField(tag = 9, type = STRING, label = REQUIRED)
	public final String extra_fee;

	@ProtoField(tag = 10, type = STRING, label = REQUIRED)
	public final String other_fee;

	@ProtoField(tag = 11, type = STRING, label = REQUIRED)
	public final String reparation_fee;

	@ProtoField(tag = 12, type = STRING, label = REQUIRED)
	public final String cancle_reparation_fee;

	@ProtoField(tag = 13, type = STRING, label = REQUIRED)
	public final String wx_pay_tip;

	@ProtoField(tag = 14, type = STRING, label = REQUIRED)
	public final String balance_pay_tip;

	@ProtoField(tag = 15, type = STRING, label = REQUIRED)
	public final String fixed_price_tip;

	@ProtoField(tag = 16, type = STRING, label = REQUIRED)
	public final String coupon_tip;

	@ProtoField(tag = 17, type = STRING, label = REQUIRED)
	public final String pay_button_title;

	@ProtoField(tag = 18, type = STRING, label = REQUIRED)
	public final String driver_late_time;

	@ProtoField(tag = 19, type = STRING, label = REQUIRED)
	public final String oid;

	@ProtoField(tag = 20, type = STRING, label = REQUIRED)
	public final String empty_distance;

	@ProtoField(tag = 21, type = STRING, label = REQUIRED)
	public final String empty_fee;

	@ProtoField(tag = 22, type = STRING, label = REQUIRED)
	public final String night_distance;

	@ProtoField(tag = 23, type = STRING, label = REQUIRED)
	public final String night_fee;

	@ProtoField(tag = 24, type = STRING, label = REQUIRED)
	public final String bridge_fee;

	@ProtoField(tag = 25, type = STRING, label = REQUIRED)
	public final String coupon_fee;

	/**
	 * From tag 26 on, fields carry no label, which Wire treats as optional, so they may be null
	 * after decoding or building. INT32 is encoded as a varint, so a negative value takes ten
	 * bytes on the wire.
	 */
	@ProtoField(tag = 26, type = INT32)
	public final Integer voucher_cnt;

	@ProtoField(tag = 27, type = STRING)
	public final String voucher_url;

	@ProtoField(tag = 28, type = STRING)
	public final String voucher_desc;

	@ProtoField(tag = 29, type = INT32)
	public final Integer penny_flag;

	@ProtoField(tag = 30, type = STRING)
	public final String voucher_pay;

	/**
	 * A REPEATED field of nested messages, written as one tag-31 entry per element; the element
	 * class is named in messageType rather than taken from the List's generic type.
	 */
	@ProtoField(tag = 31, messageType = OperationActivityReq.class, label = REPEATED)
	public final List<OperationActivityReq> opera_act;

	@ProtoField(tag = 32, type = INT32)
	public final Integer pay_type;

	@ProtoField(tag = 33, type = STRING)
	public final String coupon_id;

	@ProtoField(tag = 34, type = STRING)
	public final String coupon_money;

	@ProtoField(tag = 35, type = STRING)
	public final String ext_msg;

	@ProtoField(tag = 36, type = INT32)
	public final Integer order_pay_status;

	@ProtoField(tag = 37, type = STRING)
	public final String order_pay_title;

	@ProtoField(tag = 38, type = STRING)
	public final String order_pay_subject;

	@ProtoField(tag = 39, type = STRING)
	public final String order_pay_msg;

	/**
	 * No type is given, so this is a single nested message whose class comes from the declared
	 * field type RefundInfoReq. The constructor stores the reference it receives, so the message
	 * and its source share the same RefundInfoReq object.
	 */
	@ProtoField(tag = 40)
	public final RefundInfoReq refund_info;

	@ProtoField(tag = 41, type = STRING)
	public final String sp_title;

	@ProtoField(tag = 42, type = STRING)
	public final String sp_msg;

	@ProtoField(tag = 43, type = STRING)
	public final String dynamic_price_title;

	@ProtoField(tag = 44, type = STRING)
	public final String dynamic_price_msg;

	/**
	 * Second repeated nested-message field; like opera_act it passes through immutableCopyOf in
	 * the constructor and contributes 1 to hashCode when null.
	 */
	@ProtoField(tag = 45, messageType = Payments.class, label = REPEATED)
	public final List<Payments> payments;

	@ProtoField(tag = 46, type = STRING)
	public final String favour_total;

	@ProtoField(tag = 47, type = STRING)
	public final String carfee_title;

	@ProtoField(tag = 48, type = STRING)
	public final String carfee_total;

	@ProtoField(tag = 49, type = STRING)
	public final String favour_title;

	@ProtoField(tag = 50, type = STRING)
	public final String extra_info;

	/**
	 * Assigns all fifty fields in tag order without validation, so a message made here can lack
	 * required fields. The first twenty-five parameters are all Strings, so swapping two of them
	 * still compiles and silently moves a value to another tag; the Builder's named setters avoid
	 * that risk.
	 */
	public OrderTotalCountReq(String pay_title, String start_fee,
			String driving_fee, String driving_distance, String slow_speed_fee,
			String slow_speed_time, String highway_fee, String park_fee,
			String extra_fee, String other_fee, String reparation_fee,
			String cancle_reparation_fee, String wx_pay_tip,
			String balance_pay_tip, String fixed_price_tip, String coupon_tip,
			String pay_button_title, String driver_late_time, String oid,
			String empty_distance, String empty_fee, String night_distance,
			String night_fee, String bridge_fee, String coupon_fee,
			Integer voucher_cnt, String voucher_url, String voucher_desc,
			Integer penny_flag, String voucher_pay,
			List<OperationActivityReq> opera_act, Integer pay_type,
			String coupon_id, String coupon_money, String ext_msg,
			Integer order_pay_status, String order_pay_title,
			String order_pay_subject, String order_pay_msg,
			RefundInfoReq refund_info, String sp_title, String sp_msg,
			String dynamic_price_title, String dynamic_price_msg,
			List<Payments> payments, String favour_total, String carfee_title,
			String carfee_total, String favour_title, String extra_info) {
		this.pay_title = pay_title;
		this.start_fee = start_fee;
		this.driving_fee = driving_fee;
		this.driving_distance = driving_distance;
		this.slow_speed_fee = slow_speed_fee;
		this.slow_speed_time = slow_speed_time;
		this.highway_fee = highway_fee;
		this.park_fee = park_fee;
		this.extra_fee = extra_fee;
		this.other_fee = other_fee;
		this.reparation_fee = reparation_fee;
		this.cancle_reparation_fee = cancle_reparation_fee;
		this.wx_pay_tip = wx_pay_tip;
		this.balance_pay_tip = balance_pay_tip;
		this.fixed_price_tip = fixed_price_tip;
		this.coupon_tip = coupon_tip;
		this.pay_button_title = pay_button_title;
		this.driver_late_time = driver_late_time;
		this.oid = oid;
		this.empty_distance = empty_distance;
		this.empty_fee = empty_fee;
		this.night_distance = night_distance;
		this.night_fee = night_fee;
		this.bridge_fee = bridge_fee;
		this.coupon_fee = coupon_fee;
		this.voucher_cnt = voucher_cnt;
		this.voucher_url = voucher_url;
		this.voucher_desc = voucher_desc;
		this.penny_flag = penny_flag;
		this.voucher_pay = voucher_pay;
		// Only the two list fields pass through immutableCopyOf; every other argument, including
		// the nested refund_info message, is stored exactly as given.
		this.opera_act = immutableCopyOf(opera_act);
		this.pay_type = pay_type;
		this.coupon_id = coupon_id;
		this.coupon_money = coupon_money;
		this.ext_msg = ext_msg;
		this.order_pay_status = order_pay_status;
		this.order_pay_title = order_pay_title;
		this.order_pay_subject = order_pay_subject;
		this.order_pay_msg = order_pay_msg;
		this.refund_info = refund_info;
		this.sp_title = sp_title;
		this.sp_msg = sp_msg;
		this.dynamic_price_title = dynamic_price_title;
		this.dynamic_price_msg = dynamic_price_msg;
		this.payments = immutableCopyOf(payments);
		this.favour_total = favour_total;
		this.carfee_title = carfee_title;
		this.carfee_total = carfee_total;
		this.favour_title = favour_title;
		this.extra_info = extra_info;
	}

	/**
	 * Called only from Builder.build(), after checkRequiredFields, so messages built this way have
	 * passed the required-field check.
	 */
	private OrderTotalCountReq(Builder builder) {
		// Reads the builder's public fields in the same order as the public constructor's
		// parameters; the lists are passed as the builder holds them and are handled by that
		// constructor.
		this(builder.pay_title, builder.start_fee, builder.driving_fee,
				builder.driving_distance, builder.slow_speed_fee,
				builder.slow_speed_time, builder.highway_fee, builder.park_fee,
				builder.extra_fee, builder.other_fee, builder.reparation_fee,
				builder.cancle_reparation_fee, builder.wx_pay_tip,
				builder.balance_pay_tip, builder.fixed_price_tip,
				builder.coupon_tip, builder.pay_button_title,
				builder.driver_late_time, builder.oid, builder.empty_distance,
				builder.empty_fee, builder.night_distance, builder.night_fee,
				builder.bridge_fee, builder.coupon_fee, builder.voucher_cnt,
				builder.voucher_url, builder.voucher_desc, builder.penny_flag,
				builder.voucher_pay, builder.opera_act, builder.pay_type,
				builder.coupon_id, builder.coupon_money, builder.ext_msg,
				builder.order_pay_status, builder.order_pay_title,
				builder.order_pay_subject, builder.order_pay_msg,
				builder.refund_info, builder.sp_title, builder.sp_msg,
				builder.dynamic_price_title, builder.dynamic_price_msg,
				builder.payments, builder.favour_total, builder.carfee_title,
				builder.carfee_total, builder.favour_title, builder.extra_info);
		// Runs after all fifty fields are assigned and gives the builder to the Message base
		// class, which takes from it state held outside these fields, such as unknown fields kept
		// while decoding.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		// The identity check comes first so that comparing a message with itself skips all fifty
		// field comparisons.
		if (obj == this)
			return true;
		// instanceof also rejects null, and because the class is final no subclass instance can
		// pass this test and break symmetry.
		if (!(obj instanceof OrderTotalCountReq)) {
			return false;
		}
		OrderTotalCountReq other = (OrderTotalCountReq) obj;
		// Compares field by field in tag order with the two-argument equals inherited from
		// Message, and && stops at the first mismatch. The lists are compared by their own equals,
		// which under the List contract requires the same elements in the same order. Any field
		// added to the class must be added here and in hashCode, or the two methods will disagree
		// about it.
		return equals(pay_title, other.pay_title)
				&& equals(start_fee, other.start_fee)
				&& equals(driving_fee, other.driving_fee)
				&& equals(driving_distance, other.driving_distance)
				&& equals(slow_speed_fee, other.slow_speed_fee)
				&& equals(slow_speed_time, other.slow_speed_time)
				&& equals(highway_fee, other.highway_fee)
				&& equals(park_fee, other.park_fee)
				&& equals(extra_fee, other.extra_fee)
				&& equals(other_fee, other.other_fee)
				&& equals(reparation_fee, other.reparation_fee)
				&& equals(cancle_reparation_fee, other.cancle_reparation_fee)
				&& equals(wx_pay_tip, other.wx_pay_tip)
				&& equals(balance_pay_tip, other.balance_pay_tip)
				&& equals(fixed_price_tip, other.fixed_price_tip)
				&& equals(coupon_tip, other.coupon_tip)
				&& equals(pay_button_title, other.pay_button_title)
				&& equals(driver_late_time, other.driver_late_time)
				&& equals(oid, other.oid)
				&& equals(empty_distance, other.empty_distance)
				&& equals(empty_fee, other.empty_fee)
				&& equals(night_distance, other.night_distance)
				&& equals(night_fee, other.night_fee)
				&& equals(bridge_fee, other.bridge_fee)
				&& equals(coupon_fee, other.coupon_fee)
				&& equals(voucher_cnt, other.voucher_cnt)
				&& equals(voucher_url, other.voucher_url)
				&& equals(voucher_desc, other.voucher_desc)
				&& equals(penny_flag, other.penny_flag)
				&& equals(voucher_pay, other.voucher_pay)
				&& equals(opera_act, other.opera_act)
				&& equals(pay_type, other.pay_type)
				&& equals(coupon_id, other.coupon_id)
				&& equals(coupon_money, other.coupon_money)
				&& equals(ext_msg, other.ext_msg)
				&& equals(order_pay_status, other.order_pay_status)
				&& equals(order_pay_title, other.order_pay_title)
				&& equals(order_pay_subject, other.order_pay_subject)
				&& equals(order_pay_msg, other.order_pay_msg)
				&& equals(refund_info, other.refund_info)
				&& equals(sp_title, other.sp_title)
				&& equals(sp_msg, other.sp_msg)
				&& equals(dynamic_price_title, other.dynamic_price_title)
				&& equals(dynamic_price_msg, other.dynamic_price_msg)
				&& equals(payments, other.payments)
				&& equals(favour_total, other.favour_total)
				&& equals(carfee_title, other.carfee_title)
				&& equals(carfee_total, other.carfee_total)
				&& equals(favour_title, other.favour_title)
				&& equals(extra_info, other.extra_info);
	}

	@Override
	public int hashCode() {
		// hashCode here is the int field inherited from Message that caches the result. The value
		// 0 means not yet computed, so a message whose fields happen to fold to 0 gets the right
		// answer but recomputes on every call.
		int result = hashCode;
		if (result == 0) {
			// Each field is folded in as result * 37 + fieldHash, int overflow wraps silently, and
			// a null scalar contributes 0. Example: with pay_title "a" (hash 97) and start_fee
			// null, two steps give 97 * 37 + 0 = 3589.
			result = pay_title != null ? pay_title.hashCode() : 0;
			result = result * 37 + (start_fee != null ? start_fee.hashCode() : 0);
			result = result * 37 + (driving_fee != null ? driving_fee.hashCode() : 0);
			result = result * 37 + (driving_distance != null ? driving_distance.hashCode() : 0);
			result = result * 37 + (slow_speed_fee != null ? slow_speed_fee.hashCode() : 0);
			result = result * 37 + (slow_speed_time != null ? slow_speed_time.hashCode() : 0);
			result = result * 37 + (highway_fee != null ? highway_fee.hashCode() : 0);
			result = result * 37 + (park_fee != null ? park_fee.hashCode() : 0);
			result = result * 37 + (extra_fee != null ? extra_fee.hashCode() : 0);
			result = result * 37 + (other_fee != null ? other_fee.hashCode() : 0);
			result = result * 37 + (reparation_fee != null ? reparation_fee.hashCode() : 0);
			result = result * 37 + (cancle_reparation_fee != null ? cancle_reparation_fee.hashCode() : 0);
			result = result * 37 + (wx_pay_tip != null ? wx_pay_tip.hashCode() : 0);
			result = result * 37 + (balance_pay_tip != null ? balance_pay_tip.hashCode() : 0);
			result = result * 37 + (fixed_price_tip != null ? fixed_price_tip.hashCode() : 0);
			result = result * 37 + (coupon_tip != null ? coupon_tip.hashCode() : 0);
			result = result * 37 + (pay_button_title != null ? pay_button_title.hashCode() : 0);
			result = result * 37 + (driver_late_time != null ? driver_late_time.hashCode() : 0);
			result = result * 37 + (oid != null ? oid.hashCode() : 0);
			result = result * 37 + (empty_distance != null ? empty_distance.hashCode() : 0);
			result = result * 37 + (empty_fee != null ? empty_fee.hashCode() : 0);
			result = result * 37 + (night_distance != null ? night_distance.hashCode() : 0);
			result = result * 37 + (night_fee != null ? night_fee.hashCode() : 0);
			result = result * 37 + (bridge_fee != null ? bridge_fee.hashCode() : 0);
			result = result * 37 + (coupon_fee != null ? coupon_fee.hashCode() : 0);
			result = result * 37 + (voucher_cnt != null ? voucher_cnt.hashCode() : 0);
			result = result * 37 + (voucher_url != null ? voucher_url.hashCode() : 0);
			result = result * 37 + (voucher_desc != null ? voucher_desc.hashCode() : 0);
			result = result * 37 + (penny_flag != null ? penny_flag.hashCode() : 0);
			result = result * 37 + (voucher_pay != null ? voucher_pay.hashCode() : 0);
			// A null list contributes 1, the same value an empty List hashes to under the List
			// contract, so a null list and an empty one add the same amount here.
			result = result * 37 + (opera_act != null ? opera_act.hashCode() : 1);
			result = result * 37 + (pay_type != null ? pay_type.hashCode() : 0);
			result = result * 37 + (coupon_id != null ? coupon_id.hashCode() : 0);
			result = result * 37 + (coupon_money != null ? coupon_money.hashCode() : 0);
			result = result * 37 + (ext_msg != null ? ext_msg.hashCode() : 0);
			result = result * 37 + (order_pay_status != null ? order_pay_status.hashCode() : 0);
			result = result * 37 + (order_pay_title != null ? order_pay_title.hashCode() : 0);
			result = result * 37 + (order_pay_subject != null ? order_pay_subject.hashCode() : 0);
			result = result * 37 + (order_pay_msg != null ? order_pay_msg.hashCode() : 0);
			result = result * 37 + (refund_info != null ? refund_info.hashCode() : 0);
			result = result * 37 + (sp_title != null ? sp_title.hashCode() : 0);
			result = result * 37 + (sp_msg != null ? sp_msg.hashCode() : 0);
			result = result * 37 + (dynamic_price_title != null ? dynamic_price_title.hashCode() : 0);
			result = result * 37 + (dynamic_price_msg != null ? dynamic_price_msg.hashCode() : 0);
			// Same rule as opera_act: a null payments list contributes 1, the same as an empty
			// list.
			result = result * 37 + (payments != null ? payments.hashCode() : 1);
			result = result * 37 + (favour_total != null ? favour_total.hashCode() : 0);
			result = result * 37 + (carfee_title != null ? carfee_title.hashCode() : 0);
			result = result * 37 + (carfee_total != null ? carfee_total.hashCode() : 0);
			result = result * 37 + (favour_title != null ? favour_title.hashCode() : 0);
			result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
			// The cache is written only after the whole fold. A caller that still reads 0 simply
			// recomputes, and because every field is final each computation yields the same
			// number.
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable collector for the fifty fields. Its public fields can be set directly or through the
	 * chained setters, and build() is the only route to the private constructor. Nothing here is
	 * synchronized, so one instance should stay on one thread while it is filled.
	 */
	public static final class Builder extends Message.Builder<OrderTotalCountReq> {
		/**
		 * Builder fields mirror the message fields one to one and start null. Nothing fills in the
		 * DEFAULT_ constants, so a required field left unset is still null when build() checks it.
		 */
		public String pay_title;
		public String start_fee;
		public String driving_fee;
		public String driving_distance;
		public String slow_speed_fee;
		public String slow_speed_time;
		public String highway_fee;
		public String park_fee;
		public String extra_fee;
		public String other_fee;
		public String reparation_fee;
		public String cancle_reparation_fee;
		public String wx_pay_tip;
		public String balance_pay_tip;
		public String fixed_price_tip;
		public String coupon_tip;
		public String pay_button_title;
		public String driver_late_time;
		public String oid;
		public String empty_distance;
		public String empty_fee;
		public String night_distance;
		public String night_fee;
		public String bridge_fee;
		public String coupon_fee;
		public Integer voucher_cnt;
		public String voucher_url;
		public String voucher_desc;
		public Integer penny_flag;
		public String voucher_pay;
		public List<OperationActivityReq> opera_act;
		public Integer pay_type;
		public String coupon_id;
		public String coupon_money;
		public String ext_msg;
		public Integer order_pay_status;
		public String order_pay_title;
		public String order_pay_subject;
		public String order_pay_msg;
		public RefundInfoReq refund_info;
		public String sp_title;
		public String sp_msg;
		public String dynamic_price_title;
		public String dynamic_price_msg;
		public List<Payments> payments;
		public String favour_total;
		public String carfee_title;
		public String carfee_total;
		public String favour_title;
		public String extra_info;

		/**
		 * Starts with every field null, so all twenty-five required fields must be set before
		 * build() can succeed.
		 */
		public Builder() {
		}

		/**
		 * Loads an existing message's values so they can be changed and rebuilt into a new
		 * message; super(message) lets the base Builder take whatever it keeps from the message
		 * beyond these fifty fields.
		 */
		public Builder(OrderTotalCountReq message) {
			super(message);
			// A null message leaves this builder as empty as the no-argument constructor does; the
			// base constructor has already been called with that null.
			if (message == null)
				return;
			pay_title = message.pay_title;
			start_fee = message.start_fee;
			driving_fee = message.driving_fee;
			driving_distance = message.driving_distance;
			slow_speed_fee = message.slow_speed_fee;
			slow_speed_time = message.slow_speed_time;
			highway_fee = message.highway_fee;
			park_fee = message.park_fee;
			extra_fee = message.extra_fee;
			other_fee = message.other_fee;
			reparation_fee = message.reparation_fee;
			cancle_reparation_fee = message.cancle_reparation_fee;
			wx_pay_tip = message.wx_pay_tip;
			balance_pay_tip = message.balance_pay_tip;
			fixed_price_tip = message.fixed_price_tip;
			coupon_tip = message.coupon_tip;
			pay_button_title = message.pay_button_title;
			driver_late_time = message.driver_late_time;
			oid = message.oid;
			empty_distance = message.empty_distance;
			empty_fee = message.empty_fee;
			night_distance = message.night_distance;
			night_fee = message.night_fee;
			bridge_fee = message.bridge_fee;
			coupon_fee = message.coupon_fee;
			voucher_cnt = message.voucher_cnt;
			voucher_url = message.voucher_url;
			voucher_desc = message.voucher_desc;
			penny_flag = message.penny_flag;
			voucher_pay = message.voucher_pay;
			// The two lists go through copyOf, while every other field, refund_info included, is
			// assigned by reference from the source message.
			opera_act = copyOf(message.opera_act);
			pay_type = message.pay_type;
			coupon_id = message.coupon_id;
			coupon_money = message.coupon_money;
			ext_msg = message.ext_msg;
			order_pay_status = message.order_pay_status;
			order_pay_title = message.order_pay_title;
			order_pay_subject = message.order_pay_subject;
			order_pay_msg = message.order_pay_msg;
			refund_info = message.refund_info;
			sp_title = message.sp_title;
			sp_msg = message.sp_msg;
			dynamic_price_title = message.dynamic_price_title;
			dynamic_price_msg = message.dynamic_price_msg;
			payments = copyOf(message.payments);
			favour_total = message.favour_total;
			carfee_title = message.carfee_title;
			carfee_total = message.carfee_total;
			favour_title = message.favour_title;
			extra_info = message.extra_info;
		}

		/**
		 * Like every scalar setter, this stores the value as given, null included, and returns
		 * this for chaining; a null passed for a required field is caught only when build() runs.
		 */
		public Builder pay_title(String pay_title) {
			this.pay_title = pay_title;
			return this;
		}

		public Builder start_fee(String start_fee) {
			this.start_fee = start_fee;
			return this;
		}

		public Builder driving_fee(String driving_fee) {
			this.driving_fee = driving_fee;
			return this;
		}

		public Builder driving_distance(String driving_distance) {
			this.driving_distance = driving_distance;
			return this;
		}

		public Builder slow_speed_fee(String slow_speed_fee) {
			this.slow_speed_fee = slow_speed_fee;
			return this;
		}

		public Builder slow_speed_time(String slow_speed_time) {
			this.slow_speed_time = slow_speed_time;
			return this;
		}

		public Builder highway_fee(String highway_fee) {
			this.highway_fee = highway_fee;
			return this;
		}

		public Builder park_fee(String park_fee) {
			this.park_fee = park_fee;
			return this;
		}

		public Builder extra_fee(String extra_fee) {
			this.extra_fee = extra_fee;
			return this;
		}

		public Builder other_fee(String other_fee) {
			this.other_fee = other_fee;
			return this;
		}

		public Builder reparation_fee(String reparation_fee) {
			this.reparation_fee = reparation_fee;
			return this;
		}

		public Builder cancle_reparation_fee(String cancle_reparation_fee) {
			this.cancle_reparation_fee = cancle_reparation_fee;
			return this;
		}

		public Builder wx_pay_tip(String wx_pay_tip) {
			this.wx_pay_tip = wx_pay_tip;
			return this;
		}

		public Builder balance_pay_tip(String balance_pay_tip) {
			this.balance_pay_tip = balance_pay_tip;
			return this;
		}

		public Builder fixed_price_tip(String fixed_price_tip) {
			this.fixed_price_tip = fixed_price_tip;
			return this;
		}

		public Builder coupon_tip(String coupon_tip) {
			this.coupon_tip = coupon_tip;
			return this;
		}

		public Builder pay_button_title(String pay_button_title) {
			this.pay_button_title = pay_button_title;
			return this;
		}

		public Builder driver_late_time(String driver_late_time) {
			this.driver_late_time = driver_late_time;
			return this;
		}

		public Builder oid(String oid) {
			this.oid = oid;
			return this;
		}

		public Builder empty_distance(String empty_distance) {
			this.empty_distance = empty_distance;
			return this;
		}

		public Builder empty_fee(String empty_fee) {
			this.empty_fee = empty_fee;
			return this;
		}

		public Builder night_distance(String night_distance) {
			this.night_distance = night_distance;
			return this;
		}

		public Builder night_fee(String night_fee) {
			this.night_fee = night_fee;
			return this;
		}

		public Builder bridge_fee(String bridge_fee) {
			this.bridge_fee = bridge_fee;
			return this;
		}

		public Builder coupon_fee(String coupon_fee) {
			this.coupon_fee = coupon_fee;
			return this;
		}

		public Builder voucher_cnt(Integer voucher_cnt) {
			this.voucher_cnt = voucher_cnt;
			return this;
		}

		public Builder voucher_url(String voucher_url) {
			this.voucher_url = voucher_url;
			return this;
		}

		public Builder voucher_desc(String voucher_desc) {
			this.voucher_desc = voucher_desc;
			return this;
		}

		public Builder penny_flag(Integer penny_flag) {
			this.penny_flag = penny_flag;
			return this;
		}

		public Builder voucher_pay(String voucher_pay) {
			this.voucher_pay = voucher_pay;
			return this;
		}

		/**
		 * Unlike the scalar setters, the list passes through checkForNulls before it is stored.
		 * The builder keeps the list that call returns, and the message constructor handles it
		 * again with immutableCopyOf.
		 */
		public Builder opera_act(List<OperationActivityReq> opera_act) {
			this.opera_act = checkForNulls(opera_act);
			return this;
		}

		public Builder pay_type(Integer pay_type) {
			this.pay_type = pay_type;
			return this;
		}

		public Builder coupon_id(String coupon_id) {
			this.coupon_id = coupon_id;
			return this;
		}

		public Builder coupon_money(String coupon_money) {
			this.coupon_money = coupon_money;
			return this;
		}

		public Builder ext_msg(String ext_msg) {
			this.ext_msg = ext_msg;
			return this;
		}

		public Builder order_pay_status(Integer order_pay_status) {
			this.order_pay_status = order_pay_status;
			return this;
		}

		public Builder order_pay_title(String order_pay_title) {
			this.order_pay_title = order_pay_title;
			return this;
		}

		public Builder order_pay_subject(String order_pay_subject) {
			this.order_pay_subject = order_pay_subject;
			return this;
		}

		public Builder order_pay_msg(String order_pay_msg) {
			this.order_pay_msg = order_pay_msg;
			return this;
		}

		/**
		 * The nested message is stored by reference and passed unchanged to the built message, so
		 * the builder and the message share the same object.
		 */
		public Builder refund_info(RefundInfoReq refund_info) {
			this.refund_info = refund_info;
			return this;
		}

		public Builder sp_title(String sp_title) {
			this.sp_title = sp_title;
			return this;
		}

		public Builder sp_msg(String sp_msg) {
			this.sp_msg = sp_msg;
			return this;
		}

		public Builder dynamic_price_title(String dynamic_price_title) {
			this.dynamic_price_title = dynamic_price_title;
			return this;
		}

		public Builder dynamic_price_msg(String dynamic_price_msg) {
			this.dynamic_price_msg = dynamic_price_msg;
			return this;
		}

		/**
		 * Same handling as opera_act: checkForNulls when set, then immutableCopyOf when the
		 * message is constructed.
		 */
		public Builder payments(List<Payments> payments) {
			this.payments = checkForNulls(payments);
			return this;
		}

		public Builder favour_total(String favour_total) {
			this.favour_total = favour_total;
			return this;
		}

		public Builder carfee_title(String carfee_title) {
			this.carfee_title = carfee_title;
			return this;
		}

		public Builder carfee_total(String carfee_total) {
			this.carfee_total = carfee_total;
			return this;
		}

		public Builder favour_title(String favour_title) {
			this.favour_title = favour_title;
			return this;
		}

		public Builder extra_info(String extra_info) {
			this.extra_info = extra_info;
			return this;
		}

		/**
		 * Does not reset the builder, so it can be built again after further setter calls, and
		 * each call creates a new message from the fields as they stand.
		 */
		@Override
		public OrderTotalCountReq build() {
			// Checks the REQUIRED-labelled fields, tags 1 to 25, before constructing, so a builder
			// missing any of them fails here instead of producing a message without them.
			checkRequiredFields();
			return new OrderTotalCountReq(this);
		}
	}

}

/*
 * Request kinds with numeric codes; getDefault returns REQUEST_TYPE_POST, and TheOneNetAdapter
 * fills requests only for GET, SIMPLE_GET_DATA and POST.
 */
package com.garvidor.didi.tnet;

public enum RequestType {
	
	REQUEST_TYPE_GET(0x001),
	REQUEST_TYPE_GET_DATA(0X002),
	REQUEST_TYPE_SIMPLE_GET_DATA(0X003),
	/** POST request*/
	REQUEST_TYPE_POST(0X004),
	
	REQUEST_TYPE_POST_FILE(0X005);
	
	
	
	
	public static RequestType getDefault() {
		return REQUEST_TYPE_POST;
	}
	
	
	private int mIntValue;
	
	RequestType(int typeValue) {
		this.mIntValue = typeValue;
	}
}

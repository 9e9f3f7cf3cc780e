/*
 * Serializable holder for the single int flag listen_ride_start_flag.
 */
package com.garvidor.didi.model;

import java.io.Serializable;

public class BookHomeExtendValue implements Serializable {
    public int listen_ride_start_flag;
}

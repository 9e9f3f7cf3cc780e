/*
 * Policies an OrderFiltering annotation can carry; DISCARD is the only constant.
 */
package com.didichuxing.driver.broadorder.annotation;

public enum OrderFilteringPolicy {

    DISCARD
}

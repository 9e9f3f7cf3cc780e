package com.didichuxing.driver.orderflow.common;

/**
 * Thrown when there is no serving order where one is required.
 */
public class OrderNULLException extends Exception {

    public OrderNULLException(String message) {
        super(message);
    }
}

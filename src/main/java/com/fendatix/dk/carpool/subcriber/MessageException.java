/*
 * A runtime exception whose message ErrorMessages shows to the user unchanged.
 */
package com.fendatix.dk.carpool.subcriber;

/**
 * 信息提示
 */
public class MessageException extends RuntimeException {


    public MessageException(String detailMessage) {
        super(detailMessage);
    }
}

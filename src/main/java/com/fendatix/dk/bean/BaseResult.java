/*
 * Generic result wrapper that adds a typed data payload to the code and text it inherits. Its
 * toString prints text under the label message.
 */
package com.fendatix.dk.bean;

public class BaseResult<T> extends CommonDataBean {
    private T data;

    @Override
    public String toString() {
        return "BaseResult{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", message='" + text + '\'' +
                '}';
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}

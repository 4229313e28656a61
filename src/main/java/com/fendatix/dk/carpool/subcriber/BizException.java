/*
 * A runtime exception that carries the CommonDataBean of a failed business response and uses its
 * text as the exception message.
 */
package com.fendatix.dk.carpool.subcriber;

import com.fendatix.dk.bean.CommonDataBean;

/**
 * 业务异常
 */
public class BizException extends RuntimeException {

    private CommonDataBean data;

    /**
     * data must not be null, because its text is read before the field is assigned.
     */
    public BizException(CommonDataBean data) {
        super(data.getText());
        this.data = data;
    }

    public CommonDataBean getData() {
        return data;
    }
}

/*
 * Binds PagedLceeView to ConsumerRecordBean and inherits its showPageIndex callback.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.dk.bean.ConsumerRecordBean;

public interface ConsumerRecordView extends PagedLceeView<ConsumerRecordBean> {
}

/*
 * Binds PagedLceeView to MessageBean and inherits its showPageIndex callback.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.dk.bean.MessageBean;

public interface MessageListView extends PagedLceeView<MessageBean> {
}

/*
 * Binds RxLceeView to AddressFavBean and declares no further methods.
 */
package com.fendatix.dk.view.address;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.AddressFavBean;

public interface AddressFavView extends RxLceeView<AddressFavBean> {

}

/*
 * A success arrives as a CommonResultBean typed to String, while the error callback takes a raw,
 * unparameterised CommonResultBean.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

public interface PasswordResultView  extends RxBaseView {

    public void showPasswordResult(CommonResultBean<String> result);

    public void showPasswordError(CommonResultBean result);
}

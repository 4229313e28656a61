package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;

/**
 * <h1>普通视图接口</h1>
  */
public interface PlainView extends RxBaseView{
}

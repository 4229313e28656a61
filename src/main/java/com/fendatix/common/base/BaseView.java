package com.fendatix.common.base;

/**
 * MVP中View的标记接口
 */
public interface BaseView {
}

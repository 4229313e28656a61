/*
 * Plain public fields with no accessors; isCanSelected defaults to false.
 */
package com.fendatix.dk.bean;

/**
 * 时间选择滚轮的一项: 显示文字、取值、是否可选
 */
public class ItemDataObject {
    public String itemText;
    public String itemValue;
    public boolean isCanSelected;
}

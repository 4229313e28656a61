package com.fendatix.dk.bean;

/**
 * 分页列表(list, page), 与 ListBean 相同
 */
public class RListBean<T> extends ListBean<T> {
}

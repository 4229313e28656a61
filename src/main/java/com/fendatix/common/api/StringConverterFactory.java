package com.fendatix.common.api;

import com.fendatix.dk.api.PlainTextConverterFactory;

/**
 * 以字符串收发的数据转换器
 */
public class StringConverterFactory extends PlainTextConverterFactory {
}

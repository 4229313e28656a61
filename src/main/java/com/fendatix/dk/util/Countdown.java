/*
 * Emits a per-second countdown on the main thread: for 3 it gives 3, 2, 1, 0 at 0 s, 1 s, 2 s and
 * 3 s, then completes.
 */
package com.fendatix.dk.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 倒计时工具
 */
public class Countdown {

	/**
	 * 返回秒的倒计时
	 * @param seconds 秒数, 小于 0 时按 0 处理
	 */
	public static Observable<Integer> countdownSeconds(final int seconds) {
		final int start = seconds < 0 ? 0 : seconds;
		return Observable.interval(0L, 1L, TimeUnit.SECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Func1<Long, Integer>() {
					@Override
					public Integer call(Long time) {
						return start - time.intValue();
					}
				})
				.take(start + 1);
	}

}

/*
 * Unsubscribes any number of subscriptions, skipping nulls and those already unsubscribed, so it
 * can be called repeatedly during teardown.
 */
package com.fendatix.common.support;

import rx.Subscription;

public class RxHelper {

    public static void unsubscribe(Subscription... subscriptions) {
        for (Subscription subscription : subscriptions) {
            unsubscribeIfNotNull(subscription);
        }
    }

    public static void unsubscribeIfNotNull(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

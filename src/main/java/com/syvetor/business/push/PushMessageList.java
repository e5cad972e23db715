/*
 * TypedMessage of String values that either uses the parent's default constructor or passes a
 * capacity up to it.
 */
package com.syvetor.business.push;

import unnamed.TypedMessage;

public class PushMessageList extends TypedMessage<String> {

    public static final int DEFAULT_CAPACITY = 1;

    public PushMessageList() {
    }

    public PushMessageList(int capacity) {
        super(capacity);
    }
}

/*
 * Kotlin Function0 with arity 0, passed to super; INSTANCE lets callers share one object instead
 * of creating new ones.
 */
package com.evsanor.pressreader.android.publications.adapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Shared no-argument function that always returns Unit.INSTANCE.
 */
public final class EmptyProvider extends Lambda implements Function0 {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    public EmptyProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}

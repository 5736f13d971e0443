package com.evsanor.pressreader.android.publications.adapter;

import jl.m_2;

import vl.a_2;

import wl.j_2;

/**
 * Shared no-argument function that always returns m_2.a.
 */
public final class EmptyProvider extends j_2 implements a_2 {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    public EmptyProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return m_2.a;
    }
}

package billing2;

import jl.m_2;

import vl.a_2;

import wl.j_2;

/**
 * Callback that does nothing.
 */
public final class NoOpCallback extends j_2 implements a_2 {
    /**
     * Shared stateless instance, used where a consume needs no follow-up.
     */
    public static final NoOpCallback instance = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        return m_2.a;
    }
}
